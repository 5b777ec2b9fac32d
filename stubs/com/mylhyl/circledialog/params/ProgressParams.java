// Stand-in for circleDialog (com.mylhyl, not served): settings of the progress part (the callers
// change none).
package com.mylhyl.circledialog.params;

public class ProgressParams {
}
