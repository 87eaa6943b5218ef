/*
 * Two-level picker over a tree of IGeoLeaf nodes. The first wheel lists the top-level names, and
 * the second lists the children of the chosen entry. setData fills both wheels from the first
 * entry. Each new first-wheel selection then rebuilds the second wheel from the matching node's
 * leaves.
 */
package com.brarevio.alwaysnbbusinessbase.widget.wheel;

import android.content.Context;

import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;

import java.util.ArrayList;

public class GeoDialog extends DoubleWheelDialog {
    public GeoDialog(Context context) {
        super(context);
    }

    private ArrayList<? extends IGeoLeaf> mData;

    public GeoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * data must be non-empty, because mData.get(0) runs without a check.
     */
    public void setData(ArrayList<? extends IGeoLeaf> data) {
        mData = data;
        setFirstData(buildProvinceList(data));
        setSecondData(buildCityList(mData.get(0).getLeaves()));
    }

    @Override
    protected void onFirstSelected(int selectedIndex, String item) {
        super.onFirstSelected(selectedIndex, item);
        // Reuses the parent's shift: a wheel report of 2 picks mData entry 1, whose leaves become
        // the new second-wheel items.
        selectedIndex = selectedIndex - 1;
        LogUtils.d("GeoDialog", "onFirstSelected first-->" + selectedIndex);
        setSecondData(buildCityList(mData.get(selectedIndex).getLeaves()));
    }

    @Override
    protected void onSecondSelected(int selectedIndex, String item) {
        super.onSecondSelected(selectedIndex, item);
        LogUtils.d("GeoDialog", "onSecondSelected second-->" + (selectedIndex - 1));
    }

    private ArrayList<String> buildProvinceList(ArrayList<? extends IGeoLeaf> data) {
        // Returns null for null or empty input; the caller passes that result straight to
        // setFirstData.
        if (data == null || data.size() == 0) return null;
        ArrayList<String> result = new ArrayList<>();
        for (IGeoLeaf datum : data) {
            result.add(datum.getName());
        }
        return result;
    }

    private ArrayList<String> buildCityList(ArrayList<? extends IGeoLeaf> data) {
        // Returns null for null or empty input; the caller passes that result straight to
        // setSecondData.
        if (data == null || data.size() == 0) return null;
        ArrayList<String> result = new ArrayList<>();
        for (IGeoLeaf datum : data) {
            result.add(datum.getName());
        }
        return result;
    }

    /**
     * A named node whose getLeaves returns its children; this dialog reads only two levels.
     */
    public interface IGeoLeaf {
        String getName();

        ArrayList<? extends IGeoLeaf> getLeaves();
    }
}
