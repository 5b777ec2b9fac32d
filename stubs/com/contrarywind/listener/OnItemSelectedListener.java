// Stand-in for WheelView (com.contrarywind), not served here:
// told the index a WheelView has turned to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
