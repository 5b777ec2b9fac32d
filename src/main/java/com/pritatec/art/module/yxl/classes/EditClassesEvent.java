/*
 * Posts an empty marker event on the default EventBus; subscribers learn only that it fired.
 */
package com.pritatec.art.module.yxl.classes;

import org.greenrobot.eventbus.EventBus;

public class EditClassesEvent {

    public static void post(){
        EventBus.getDefault().post(new EditClassesEvent());
    }
}
