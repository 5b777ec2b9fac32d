// Stand-in for codbking DatePickDialog (com.codbking.widget), not served here:
// told the date each time a wheel turns.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
