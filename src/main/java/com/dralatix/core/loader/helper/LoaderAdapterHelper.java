/*
 * Contract between a list loader and its adapter, with adapter type A and data type D.
 */
package com.dralatix.core.loader.helper;

/**
 * Keeps a list's adapter across loads: the first load's adapter is set, later loads swap the
 * data into it.
 */
public interface LoaderAdapterHelper<A, D> {

	A getAdapter();

	void setAdapter(A adapter);

	void swapData(D data);
}
