/*
 * Watches the system call log and reports whether an outgoing call to a given number connected.
 * Each change notification queues queryLastCall on a single-thread executor, which reads the
 * newest call-log entry. If that entry is new and its number contains the given phone, an outgoing
 * entry is passed to the context's callPhoneListener: true when duration is above zero, false
 * otherwise. The static initialPos remembers the last entry seen across all instances, so the same
 * entry is not handled twice.
 */
package com.pritatec.art.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CallContentObserver extends ContentObserver {
    private static final Uri outSMSUri = CallLog.Calls.CONTENT_URI;
    /**
     * Created once when the class loads and shared by all instances as the notification handler.
     */
    private static final Handler handler = new Handler();
    private Context context;
    /**
     * Starts at 0, so on the first change any newest entry whose id is not 0 is treated as new.
     */
    private static volatile int initialPos;
    private String address;
    ExecutorService singleThreadExecuto;

    public interface callPhoneListener{
        /**
         * @param isCallPhone true为拨出且已接通，false为拨出未接通
         */
        void onCallPhoneEvent(boolean isCallPhone);
    }

    public CallContentObserver(Context context,String phone) {
        super(handler);
        // The context doubles as the result listener, so any other context is rejected with
        // IllegalArgumentException.
        if (context instanceof callPhoneListener) {
            this.context = context;
            this.address = phone;
        }else
            throw new IllegalArgumentException("Context must implement CallContentObserver interface");

        // One worker thread runs the queries in order, so two quick notifications cannot
        // interleave their initialPos checks.
        singleThreadExecuto = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtils.d("on change called");
        queryLastCall();
    }

    /**
     * Returns the _id of the most recent entry by date. It returns -1 when READ_CALL_LOG is not
     * granted or when any exception is thrown.
     */
    public int getLastCallId() {
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            Cursor cursor = context.getContentResolver().query(outSMSUri, null, null, null, " date desc");
            try {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    protected void queryLastCall() {
        // Moves the query off the notifying thread; the listener is therefore called on the
        // executor thread.
        singleThreadExecuto.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Cursor cursor = context.getContentResolver().query(outSMSUri, null, null, null, " date desc");
                    // On a new cursor this moves to the first row, the newest entry.
                    if (cursor.moveToNext()) {
                        // Compares against a fresh id query, not this cursor's row, to decide
                        // whether the entry was already handled.
                        if (initialPos != getLastCallId()) {
                            String phone = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                            // This is a substring match, so a stored "+8612345" matches address
                            // "12345".
                            if ( !TextUtils.isEmpty(address) && phone.contains(address) ) {
                                int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
                                int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                                int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                                LogUtils.d( "\nID："+id+
                                        "\n类型："+type+
                                        "\n号码："+number+
                                        "\n时长："+duration);
                                // Only outgoing calls reach the listener; incoming or missed
                                // entries are ignored but still advance initialPos.
                                switch (type) {
                                    case CallLog.Calls.OUTGOING_TYPE:{
                                        if (duration>0) {

                                            ((callPhoneListener)context).onCallPhoneEvent(true);
                                        }else {

                                            ((callPhoneListener)context).onCallPhoneEvent(false);
                                        }
                                    }
                                    break;
                                }
                            }

                            // Records the handled entry so later notifications for the same entry
                            // are skipped, whether or not it matched the address.
                            initialPos = getLastCallId();
                        }
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
