/*
 * A four-level address picker with one list per level, each filled from AddressCache. Tapping an
 * item records it in selection under its level key, loads its children into the next list and
 * calls refreshSelection. That method sets the header texts and chooses which lists are visible
 * from the number of levels chosen. Tapping a header text drops the deeper levels. Picking a
 * street ends the dialog through onConfirm, which hands the chosen levels in order to the
 * HometownCallback and dismisses. An optional space-separated initial address is matched by name,
 * level by level, to preselect items.
 */
package com.lorvorio.app.ui.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.AddressBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.db.AddressCache;
import com.lorvorio.app.ui.me.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑用户信息弹出框
 */

public class HometownDialog extends BaseDialogFragment {

    /**
     * One adapter per level. refreshSelection calls setSelected(-1) on them to clear highlights
     * below the newest chosen level.
     */
    AddressAdapter provinceAdapter;
    AddressAdapter cityAdapter;
    AddressAdapter countyAdapter;
    AddressAdapter streetAdapter;

    RecyclerView provinceList;
    RecyclerView cityList;
    RecyclerView countyList;
    RecyclerView streetList;

    /**
     * The chosen address for each level, keyed 1 for province, 2 for city, 3 for county and 4 for
     * street. refreshSelection and onConfirm both rely on the keys running from 1 to size with no
     * gaps.
     */
    SparseArray<AddressBean> selection = new SparseArray<>();

    /**
     * The lists currently shown by each adapter, kept so a tapped position can be turned back into
     * an AddressBean. Each deeper list is replaced whenever its parent is picked.
     */
    private List<AddressBean> provinces, cities, counties, streets;
    /**
     * Names separated by single spaces, province first. A null value skips preselection entirely.
     */
    private String initialAddress = null;

    public HometownDialog() {
        this.layoutRes = R.layout.dialog_hometown;
    }

    public static class HometownCallback extends DialogCallback {
        @Override
        public void onCancel() {
        }

        public void onAddressSelected(List<AddressBean> addresses) {
        }
    }

    @Override
    protected void initViews() {
        provinceList = findView(R.id.recycler_view1);
        provinceList.setLayoutManager(new LinearLayoutManager(context));
        provinceList.setAdapter(provinceAdapter = new AddressAdapter(context));
        provinceList.addOnItemTouchListener(new BaseRecyclerAdapter.ItemClickListener(provinceList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes provinces, the same list last handed to
                // provinceAdapter.
                AddressBean province = provinces.get(vh.getAdapterPosition());
                provinceAdapter.setSelected(vh.getAdapterPosition());
                // Loads the cities whose parent code is the tapped province's code. The county and
                // street lists keep their old contents, but refreshSelection hides them at this
                // level.
                cityAdapter.replaceItems(cities = AddressCache.getByPcode(province.getCode()));
                // The province list is tappable only when no deeper key exists, so overwriting key
                // 1 leaves selection with exactly one entry.
                selection.put(1, province);
                refreshSelection();
            }
        });

        cityList = findView(R.id.recycler_view2);
        cityList.setLayoutManager(new LinearLayoutManager(context));
        cityList.setAdapter(cityAdapter = new AddressAdapter(context));
        cityList.addOnItemTouchListener(new BaseRecyclerAdapter.ItemClickListener(cityList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The city list is tappable only while one or two levels are chosen. Overwriting
                // key 2 replaces any earlier city, and the county list is reloaded for it.
                AddressBean address = cities.get(vh.getAdapterPosition());
                cityAdapter.setSelected(vh.getAdapterPosition());
                countyAdapter.replaceItems(counties = AddressCache.getByPcode(address.getCode()));
                selection.put(2, address);
                refreshSelection();
            }
        });

        countyList = findView(R.id.recycler_view3);
        countyList.setLayoutManager(new LinearLayoutManager(context));
        countyList.setAdapter(countyAdapter = new AddressAdapter(context));
        countyList.addOnItemTouchListener(new BaseRecyclerAdapter.ItemClickListener(countyList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                AddressBean address = counties.get(vh.getAdapterPosition());
                countyAdapter.setSelected(vh.getAdapterPosition());
                streetAdapter.replaceItems(streets = AddressCache.getByPcode(address.getCode()));
                selection.put(3, address);
                refreshSelection();
            }
        });

        streetList = findView(R.id.recycler_view4);
        streetList.setLayoutManager(new LinearLayoutManager(context));
        streetList.setAdapter(streetAdapter = new AddressAdapter(context));
        streetList.addOnItemTouchListener(new BaseRecyclerAdapter.ItemClickListener(streetList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // A street pick completes the address, so it confirms and dismisses at once
                // instead of refreshing the header.
                AddressBean address = streets.get(vh.getAdapterPosition());
                selection.put(4, address);
                streetAdapter.setSelected(vh.getAdapterPosition());
                onConfirm();
            }
        });

        // The top level is loaded only after all four adapters exist, because refreshSelection
        // touches every one of them.
        provinces = AddressCache.getTopLevel();
        provinceAdapter.replaceItems(provinces);

        TextView home1 = findView(R.id.home1);
        home1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header text drops every level below its own, so its level's list becomes
                // selectable again. home1 keeps only the province.
                selection.remove(2);
                selection.remove(3);
                selection.remove(4);
                refreshSelection();
            }
        });

        TextView home2 = findView(R.id.home2);
        home2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection.remove(3);
                selection.remove(4);
                refreshSelection();
            }
        });

        TextView home3 = findView(R.id.home3);
        home3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection.remove(4);
                refreshSelection();
            }
        });

        if (null != initialAddress) {
            // Each level that matches reads the next name, so the string needs one more part than
            // the number of matched levels, up to four. For example, "A B C D" selects A, then B
            // among A's children, then C, then D. If A is found but the string has only one part,
            // reading addressNames[1] throws.
            String[] addressNames = initialAddress.split(" ");
            for (int i = 0; i < provinces.size(); i++) {
                AddressBean addressBean = provinces.get(i);
                if (addressBean.getName().equals(addressNames[0])) {
                    selection.put(1, provinces.get(i));
                    provinceAdapter.setSelected(i);
                    break;
                }
            }
            // Each later level runs only if the level above it matched, which keeps the selection
            // keys contiguous.
            if (selection.get(1) != null) {
                cities = AddressCache.getByPcode(selection.get(1).getCode());
                cityAdapter.replaceItems(cities);

                for (int j = 0; j < cities.size(); j++) {
                    AddressBean addressBean = cities.get(j);
                    if (addressBean.getName().equals(addressNames[1])) {
                        selection.put(2, cities.get(j));
                        cityAdapter.setSelected(j);
                        break;
                    }
                }
            }
            if (selection.get(2) != null) {
                counties = AddressCache.getByPcode(selection.get(2).getCode());
                countyAdapter.replaceItems(counties);

                for (int k = 0; k < counties.size(); k++) {
                    AddressBean addressBean = counties.get(k);
                    if (addressBean.getName().equals(addressNames[2])) {
                        selection.put(3, counties.get(k));
                        countyAdapter.setSelected(k);
                        break;
                    }
                }
            }
            if (selection.get(3) != null) {
                streets = AddressCache.getByPcode(selection.get(3).getCode());
                streetAdapter.replaceItems(streets);

                for (int m = 0; m < streets.size(); m++) {
                    AddressBean addressBean = streets.get(m);
                    if (addressBean.getName().equals(addressNames[3])) {
                        selection.put(4, streets.get(m));
                        streetAdapter.setSelected(m);
                        break;
                    }
                }
            }

        }
        // Also runs when nothing was preselected, producing the empty state handled by case 0.
        refreshSelection();
    }

    /**
     * Lays out the header from selection.size(). With n levels chosen, their names fill home1 to
     * home3 (title holds the street) and the next slot shows the placeholder prompt. The method
     * also clears highlights below the newest level and shows the list for level n beside the list
     * for level n+1.
     */
    public void refreshSelection() {
        switch (selection.size()) {
            // Province chosen: the province and city lists are shown side by side, and the county
            // and street lists are hidden.
            case 1:
                TextView home1 = findView(R.id.home1);
                home1.setVisibility(View.VISIBLE);
                home1.setText(selection.get(1).getName());

                TextView home2 = findView(R.id.home2);
                home2.setVisibility(View.VISIBLE);
                home2.setText("请选择");

                TextView home3 = findView(R.id.home3);
                home3.setVisibility(View.GONE);

                TextView title = findView(R.id.title);
                title.setVisibility(View.GONE);

                // Clears the deeper highlights, since their items may belong to a parent that has
                // just changed.
                cityAdapter.setSelected(-1);
                countyAdapter.setSelected(-1);
                streetAdapter.setSelected(-1);
                provinceList.setVisibility(View.VISIBLE);
                cityList.setVisibility(View.VISIBLE);
                countyList.setVisibility(View.GONE);
                streetList.setVisibility(View.GONE);
                break;

            // Province and city chosen: the province list is hidden and the city list now sits
            // beside the county list.
            case 2:
                home1 = findView(R.id.home1);
                home1.setVisibility(View.VISIBLE);
                home1.setText(selection.get(1).getName());

                home2 = findView(R.id.home2);
                home2.setVisibility(View.VISIBLE);
                home2.setText(selection.get(2).getName());

                home3 = findView(R.id.home3);
                home3.setVisibility(View.VISIBLE);
                home3.setText("请选择");

                title = findView(R.id.title);
                title.setVisibility(View.GONE);

                countyAdapter.setSelected(-1);
                streetAdapter.setSelected(-1);
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.VISIBLE);
                countyList.setVisibility(View.VISIBLE);
                streetList.setVisibility(View.GONE);
                break;

            case 3:
                home1 = findView(R.id.home1);
                home1.setVisibility(View.VISIBLE);
                home1.setText(selection.get(1).getName());

                home2 = findView(R.id.home2);
                home2.setVisibility(View.VISIBLE);
                home2.setText(selection.get(2).getName());

                home3 = findView(R.id.home3);
                home3.setVisibility(View.VISIBLE);
                home3.setText(selection.get(3).getName());

                title = findView(R.id.title);
                title.setVisibility(View.VISIBLE);
                title.setText("请选择");

                streetAdapter.setSelected(-1);
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.GONE);
                countyList.setVisibility(View.VISIBLE);
                streetList.setVisibility(View.VISIBLE);
                break;

            // Four levels can only be reached through the initial address, because a street tap
            // confirms without refreshing.
            case 4:
                home1 = findView(R.id.home1);
                home1.setVisibility(View.VISIBLE);
                home1.setText(selection.get(1).getName());

                home2 = findView(R.id.home2);
                home2.setVisibility(View.VISIBLE);
                home2.setText(selection.get(2).getName());

                home3 = findView(R.id.home3);
                home3.setVisibility(View.VISIBLE);
                home3.setText(selection.get(3).getName());

                title = findView(R.id.title);
                title.setText(selection.get(4).getName());

                // Re-highlights the street by its position in the current streets list. indexOf
                // relies on AddressBean equality with the stored element.
                streetAdapter.setSelected(streets.indexOf(selection.get(4)));
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.GONE);
                countyList.setVisibility(View.VISIBLE);
                streetList.setVisibility(View.VISIBLE);
                break;

            // Nothing chosen: only the province list can be used. The city list is INVISIBLE
            // rather than GONE, so it still takes up its space in the layout.
            case 0:
                home1 = findView(R.id.home1);
                home1.setVisibility(View.VISIBLE);
                home1.setText("请选择");

                home2 = findView(R.id.home2);
                home2.setVisibility(View.GONE);

                home3 = findView(R.id.home3);
                home3.setVisibility(View.GONE);

                title = findView(R.id.title);
                title.setVisibility(View.GONE);

                provinceAdapter.setSelected(-1);
                cityAdapter.setSelected(-1);
                countyAdapter.setSelected(-1);
                streetAdapter.setSelected(-1);
                provinceList.setVisibility(View.VISIBLE);
                cityList.setVisibility(View.INVISIBLE);
                countyList.setVisibility(View.GONE);
                streetList.setVisibility(View.GONE);
                break;

            default:
        }
    }

    /**
     * Builds the result in level order by reading keys 1 to size. With contiguous keys, a full
     * selection gives province, city, county, street. A listener of another type gets nothing, but
     * the dialog is dismissed either way.
     */
    protected void onConfirm() {
        if (listener != null && listener instanceof HometownCallback) {
            ArrayList<AddressBean> addresses = new ArrayList<>();
            for (int i = 0; i < selection.size(); i++) {
                addresses.add(selection.get(i + 1));
            }
            ((HometownCallback) listener).onAddressSelected(addresses);
        }
        dismiss();
    }

    /**
     * Must be called before initViews, because that is the only place the value is read.
     */
    public void setInitialAddress(String s) {
        this.initialAddress = s;
    }
}
