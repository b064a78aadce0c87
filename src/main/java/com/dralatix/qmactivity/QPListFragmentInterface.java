/*
 * Contract a component implements to describe a list screen. It supplies the loader helper, loads
 * data of type D, builds an adapter of type A and turns a row click into an intent. It also
 * supplies the header, title, background and menu behaviour. The click and menu methods receive
 * the loaded data so they can map a position or item to a row.
 */
package com.dralatix.qmactivity;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.core.loader.helper.LoaderAdapterHelper;

/**
 * A component that can be shown as a list: its data, adapter, row clicks and menus.
 */
public interface QPListFragmentInterface<A, D> {

	LoaderAdapterHelper<A, D> getLoaderHelper();

	D getListData(Context ctx);

	A getListAdapter(Context ctx, D data);

	Intent getOnListItemClickedIntent(Context context, int position, long id, D data);

	int getListRowLayout();

	String getListHeaderMessage(Context ctx);

	String getListTitle(Context ctx);

	int getListBackgroundResource();

	boolean providesOptionsMenu();

	boolean getRegisterForContextMenu();

	boolean getOnContextItemSelected(Context ctx, MenuItem item, D data);

	void getOnCreateContextMenu(Context ctx, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, D data);

	void getOnCreateOptionsMenu(Menu menu, MenuInflater inflater, D data);

	boolean getOnOptionsItemSelected(Context ctx, MenuItem item, D data);
}
