/*
 * Wraps the backend calls the card screens need. Each method builds a string-keyed parameter map,
 * mostly from the place and user ids held by MyApplication, and posts it with NetTools.shared()
 * under a named service method, using the activity given to the constructor. Replies come back in
 * a FastResponseHandler. When retCode is "200" and retData is present, retData is parsed with
 * fastjson into a bean or a bean list and passed as a plain Object to
 * onLoadOverListener.onLoadSuccess. Any other reply or a failure ends without a callback, except
 * in getPoint, which also reports failures through onLoadFailedListener. No state is kept between
 * calls apart from the activity.
 */
package com.pritatec.art.module.home.vip.operateCard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandPointBean;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.PaymentBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardRequestManager {

    /**
     * Set once by the constructor and passed as the context of every NetTools post; the methods do
     * not check it for null.
     */
    BaseActivity activity;

    public CardRequestManager(BaseActivity context) {
        this.activity = context;
    }

    /**
     * Asks card.getCardList for the cards of the current place, with an empty keyword and cardCate
     * fixed to "1", and delivers a List<CardNameBean>.
     */
    public void getViperCardList(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId", MyApplication.getPlaceId());
        param.put("keyword", "");
        param.put("cardCate", "1");
        NetTools.shared().post(activity, "card.getCardList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both checks must pass; a reply with another retCode, or with no retData key, is
                // dropped here and the listener is never called.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<CardNameBean> list = JSON.parseArray(response.getString("retData"),CardNameBean.class);
                    // A null listener is allowed: the request is still sent, but the parsed result
                    // is thrown away.
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
   /**
    * Sends only brandId, read from MyApplication.getBrandValue("brandId"), and delivers a single
    * BrandPointBean rather than a list.
    */
   public void getPoint(final onLoadOverListener onLoadOverListener,final onLoadFailedListener onLoadFailedListener) {
        Map<String, String> param = new HashMap<>();
        param.put("brandId", MyApplication.getBrandValue("brandId"));
        NetTools.shared().post(activity, "brand.getPoint", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    // parseObject is used because retData holds one object here; every other
                    // method in this class uses parseArray.
                    BrandPointBean mo = JSON.parseObject(response.getString("retData"), BrandPointBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(mo);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
              // This is the only method that passes network failures on. A reply that arrives but
              // carries a non-200 retCode still reaches neither listener.
              if(onLoadFailedListener!=null)
                onLoadFailedListener.onLoadFail();
            }
        });
    }
 /**
  * Posts place.getCoachList with only an empty keyword and no placeId, and delivers a
  * List<StaffBean>.
  */
 public void getStaffList(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("keyword","");
        NetTools.shared().post(activity, "place.getCoachList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<StaffBean> list = JSON.parseArray(response.getString("retData"), StaffBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
    /**
     * Sends an empty map, so the reply depends only on what NetTools adds itself; delivers a
     * List<PaymentBean>.
     */
    public void getPaymentList(final onLoadOverListener onLoadOverListener) {
        HashMap<String, String> param = new HashMap<>();
        NetTools.shared().post(activity, "public.getPaymentList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
   /**
    * Posts placeUserCard.removeCard; each parameter is read from MyApplication at call time, with
    * operateUserId taken from getUserId_2().
    */
   public void removeCard(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId",MyApplication.getPlaceId());
        param.put("userId",MyApplication.getPlaceId());
        param.put("userCardId",MyApplication.getPlaceId());
        param.put("operateUserId",MyApplication.getUserId_2());
        NetTools.shared().post(activity, "placeUserCard.removeCard", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
   /**
    * Posts placeUser.editPlaceUserCard with the card's open and over dates, remark and validValue;
    * every value is read from MyApplication when the call is made.
    */
   public void editPlaceUserCard(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId",MyApplication.getPlaceId());
        param.put("userId",MyApplication.getPlaceId());
        param.put("userCardId",MyApplication.getPlaceId());
        param.put("openDate",MyApplication.getPlaceId());
        param.put("overDate",MyApplication.getPlaceId());
        param.put("remark",MyApplication.getPlaceId());
        param.put("validValue",MyApplication.getUserId_2());
        NetTools.shared().post(activity, "placeUser.editPlaceUserCard", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
   /**
    * Posts placeUserCard.setLeave with the start and end dates, day count, fee and payment fields,
    * plus the operator id from getUserId_2().
    */
   public void setLeave(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId",MyApplication.getPlaceId());
        param.put("userId",MyApplication.getPlaceId());
        param.put("userCardId",MyApplication.getPlaceId());
        param.put("startDate",MyApplication.getPlaceId());
        param.put("endDate",MyApplication.getPlaceId());
        param.put("dayNum",MyApplication.getPlaceId());
        param.put("feeTotal",MyApplication.getPlaceId());
        param.put("paymentId",MyApplication.getPlaceId());
        param.put("operateUserId",MyApplication.getUserId_2());
        NetTools.shared().post(activity, "placeUserCard.setLeave", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
   /**
    * Sends the member under the key "puserId" rather than "userId"; KouFeiManagerActivity uses the
    * same key, so this key name has to match what the server expects.
    */
   public void setLeaveLengthen(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId",MyApplication.getPlaceId());
        param.put("puserId",MyApplication.getPlaceId());
        param.put("userCardId",MyApplication.getPlaceId());
        param.put("lengthenDate",MyApplication.getPlaceId());
        param.put("dayNum",MyApplication.getPlaceId());
        param.put("feeTotal",MyApplication.getPlaceId());
        param.put("paymentId",MyApplication.getPlaceId());
        param.put("operateUserId",MyApplication.getUserId_2());
        NetTools.shared().post(activity, "placeUserCard.setLeaveLengthen", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
   /**
    * Posts placeUserCard.setLeaveDestroy with a destroy date and day count; the reply is handled
    * the same way as in the other card operations.
    */
   public void setLeaveDestroy(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId",MyApplication.getPlaceId());
        param.put("userId",MyApplication.getPlaceId());
        param.put("userCardId",MyApplication.getPlaceId());
        param.put("destroyDate",MyApplication.getPlaceId());
        param.put("dayNum",MyApplication.getPlaceId());
        param.put("operateUserId",MyApplication.getUserId_2());
        NetTools.shared().post(activity, "placeUserCard.setLeaveDestroy", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
  /**
   * Posts placeUserCard.setLeaveCancel with only place, user, card and operator fields, with no
   * dates or amounts.
   */
  public void setLeaveCancel(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId",MyApplication.getPlaceId());
        param.put("userId",MyApplication.getPlaceId());
        param.put("userCardId",MyApplication.getPlaceId());
        param.put("operateUserId",MyApplication.getUserId_2());
        NetTools.shared().post(activity, "placeUserCard.setLeaveCancel", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
   /**
    * Posts placeUserCard.setCardStop with a stop start date, fee total and payment id alongside
    * the usual place, user, card and operator fields.
    */
   public void setCardStop(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId",MyApplication.getPlaceId());
        param.put("userId",MyApplication.getPlaceId());
        param.put("userCardId",MyApplication.getPlaceId());
        param.put("stopStartDate",MyApplication.getPlaceId());
        param.put("feeTotal",MyApplication.getPlaceId());
        param.put("paymentId",MyApplication.getPlaceId());
        param.put("operateUserId",MyApplication.getUserId_2());
        NetTools.shared().post(activity, "placeUserCard.setCardStop", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
   /**
    * Posts placeUserCard.setCardOpen with the same four fields as setLeaveCancel.
    */
   public void setCardOpen(final onLoadOverListener onLoadOverListener) {
        Map<String, String> param = new HashMap<>();
        param.put("placeId",MyApplication.getPlaceId());
        param.put("userId",MyApplication.getPlaceId());
        param.put("userCardId",MyApplication.getPlaceId());
        param.put("operateUserId",MyApplication.getUserId_2());
        NetTools.shared().post(activity, "placeUserCard.setCardOpen", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    if(onLoadOverListener!=null)
                        onLoadOverListener.onLoadSuccess(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
  /**
   * The result arrives as Object, so the caller must cast it to the type the calling method
   * parsed: List<CardNameBean>, BrandPointBean, List<StaffBean> or List<PaymentBean>.
   */
  public interface onLoadOverListener {
        void onLoadSuccess(Object result);
    }

    /**
     * Only getPoint takes this listener. It carries no status code or message, so callers cannot
     * tell one failure from another.
     */
    public interface onLoadFailedListener {
        void onLoadFail();
    }


}
