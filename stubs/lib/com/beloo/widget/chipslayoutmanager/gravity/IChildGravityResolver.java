// Stand-in for ChipsLayoutManager (com.beloo.widget:ChipsLayoutManager), which no registry here
// serves: gives the gravity of an item inside its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
