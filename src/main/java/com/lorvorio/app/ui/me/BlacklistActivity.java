/*
 * Shows the blacklist as a vertical RecyclerView backed by BlacklistAdapter, with a divider line
 * between rows.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.util.ResourceUtils;

public class BlacklistActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        launchByClass(context, BlacklistActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        setupTitleBack();
        setTitleText("黑名单");
        // initViews runs after setContentView because its findViewById calls need the inflated
        // layout.
        initViews();
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BlacklistAdapter(this));
        // The divider thickness is the line dimension cast to int, so a fractional pixel size is
        // truncated, for example 1.5 becomes 1. The colour comes from the line colour resource.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));
    }
}
