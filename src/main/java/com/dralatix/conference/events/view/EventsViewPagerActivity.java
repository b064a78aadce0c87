/*
 * Hosts the events component's main fragment in a plain action-bar activity, with analytics
 * reporting turned off and search routed to the component's search intent.
 */
package com.dralatix.conference.events.view;

import android.content.Intent;
import android.os.Bundle;

import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.sapinsider.R;

public class EventsViewPagerActivity extends QMActionBarFragmentActivity {
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before bindContents, which places the fragment into
        // R.id.content.
        setContentView(R.layout.fragment_activity_basic);
        setupActivity();
        styleViews();
        bindContents();
    }

    @Override
    public boolean shouldReportAnalytics() {
        return false;
    }
    
    @Override
    protected void styleViews() {
        return;
    }
     
    @Override
    protected void bindContents() {
        Bundle b = getIntent().getExtras();
        
        // The intent extras are passed unchanged to the component, which builds the fragment from
        // them.
        QMFragment frag = qpComponent.getMainFragment(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, frag).commit();
    }
    
    @Override
    protected void launchSearchView() {
        Intent intent = this.qpComponent.getSearchIntent(this);
        startActivity(intent);
    }
}
