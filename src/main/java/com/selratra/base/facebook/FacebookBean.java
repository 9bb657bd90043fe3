/*
 * Handles login, logout, purchase logging, invites, app request lookup and deletion, friend
 * listing and link sharing. Each feature stores its result callback and sets requestType, then a
 * process method sends the request and turns the response into a plain string for the callback.
 * requestType is saved in the instance state and restored in onCreate, and request(boolean) can
 * replay or fail the pending feature. onCreate must run first, since it creates callbackManager
 * and loginManager, which login, logout, sharing and onActivityResult use.
 */
package com.selratra.base.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.a.g_2;
import com.facebook.a_2;
import com.facebook.e;
import com.facebook.g;
import com.facebook.i;
import com.facebook.l;
import com.facebook.login.m;
import com.facebook.login.o;
import com.facebook.p;
import com.facebook.s;
import com.facebook.share.b.f;
import com.facebook.share.c.a;
import com.facebook.share.c.b;
import com.facebook.t;
import com.selratra.base.framework.IBean;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookBean implements IBean {
    public static String SIG = "FacebookBean";
    /**
     * Bundle key under which requestType is saved and restored across activity recreation.
     */
    protected static final String REQUEST_TO_APPLY_KEY = "com.selratra.base.facebook.FacebookBean.requestType";
    /**
     * Starts as NONE; each feature method overwrites it, so only the latest pending feature is
     * kept for request to replay or fail.
     */
    protected String requestType = RequestType.NONE;


    /**
     * Created in onCreate, passed to both the login and share callback registrations, and given
     * every onActivityResult, so those registrations depend on results reaching it.
     */
    private e callbackManager;

    private m loginManager;

    protected FacebookInterface.ShareFeedCallback shareFeedCallback;
    protected FacebookInterface.SendInvitesCallback sendInvitesCallback;
    protected FacebookInterface.GetUnauthorizedFriendsCallback getUnauthorizedFriendsCallback;
    protected FacebookInterface.GetRequestIdCallback getRequestIdCallback;
    /**
     * Invite and feed inputs stay in fields so processSendInvite and processShareFeed can rerun
     * from request(true) without arguments.
     */
    protected String inviteToIds;
    protected String inviteMessage;
    protected String inviteTitle;
    protected String inviteData;
    protected String feedParams;

    /**
     * Passes requestId to p.a with a_2.a() and calls j(); the outcome is only logged and no
     * callback reports back.
     */
    public void deleteRequestId(String requestId){
        p requst = p.a(a_2.a(), requestId, new p.b()  {
            public void onCompleted(s response) {
                l error = response.a();
                if(error != null){
                    Log.e(SIG, "deleteRequestId error=" + error.toString());
                }else{
                    String ret = response.c();
                    Log.d(SIG, "deleteRequestId ret="+ret);
                }
            }
        });
        requst.j();
    }
    public void getRequestId(FacebookInterface.GetRequestIdCallback callback) {
        getRequestIdCallback = callback;
        requestType = RequestType.GET_REQUEST_ID;
        processGetRequestId();
    }
    public void getUnauthorizedFriends(String limit, FacebookInterface.GetUnauthorizedFriendsCallback callback){
        requestType = RequestType.GET_UNAUTHORIZED_FRIENDS;
        getUnauthorizedFriendsCallback = callback;
        processGetUnauthorizedFriends(limit);
    }
    /**
     * The amount goes through its string form, so a Double 0.99 becomes BigDecimal 0.99 rather
     * than the longer exact binary value. currency must be an ISO 4217 code, or
     * Currency.getInstance throws IllegalArgumentException.
     */
    public void logPurchase(Number number, String currency) {
        g_2.b(AppActivity.getContext()).a(new BigDecimal(number.toString()), Currency.getInstance(currency));
    }

    /**
     * When a_2.a() is null or its o() is true, registers a result callback on loginManager and
     * then starts login for "public_profile"; otherwise the callback gets a_2.a().d() at once.
     * Success first passes loginResult.a() to a_2.a(...) before reading d(), while cancel and
     * error send "cancel" and "fail".
     */
    public void login(final FacebookInterface.LoginCallback loginCallback){
        Log.d(SIG, "login");
        com.facebook.m.a(AppActivity.getContext());
        requestType = RequestType.LOGIN;
        try {
            if(a_2.a() == null || a_2.a().o()){
                Log.d(SIG, "login 2");
                loginManager.a(callbackManager, new g<o>() {
                    public void onSuccess(o loginResult) {
                        a_2.a(loginResult.a());
                        Log.d(SIG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>login success");
                        loginCallback.call(a_2.a().d());
                    }

                    public void onCancel() {
                        Log.d(SIG, ">>>>>>>>>>>>>>>>>Facebook Login cancel");
                        loginCallback.call("cancel");
                    }

                    public void onError(i exception) {
                        Log.d(SIG, ">>>>>>>>>>>>>>>>>Facebook Login error");
                        Log.e(SIG, exception.getMessage(), exception);
                        loginCallback.call("fail");
                    }
                });
                Log.d(SIG, "login 3");
                loginManager.a(AppActivity.getContext(), Arrays.asList("public_profile"));

            }else{
                Log.d(SIG, "login 1");
                loginCallback.call(a_2.a().d());
            }

        } catch (i exception) {
            Log.e(SIG, exception.getMessage(), exception);
        }
    }


    /**
     * With a non-null a_2.a() only loginManager.b() is called and requestType is left as it was;
     * otherwise requestType is reset to NONE.
     */
    public void logout()
    {
        if (a_2.a() != null) {
            loginManager.b();
        } else{
            requestType = RequestType.NONE;
        }
    }
    /**
     * A saved requestType is restored here. If the key is absent, getString returns null, and a
     * null requestType matches no branch in request, so nothing is replayed.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        com.facebook.m.a(activity);
        g_2.a(activity.getApplication());
        callbackManager = e.a.a();
        loginManager = m.a();
        if (savedInstanceState != null) {
            try {
                requestType = savedInstanceState.getString(REQUEST_TO_APPLY_KEY);
            }
            catch (Exception err) {
                Log.e(SIG, err.getMessage());
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        g_2.a(activity.getApplication());
    }

    @Override
    public void onPause(Activity activity) {
        g_2.a(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
    }


    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (outState != null && requestType != null) {
            outState.putString(REQUEST_TO_APPLY_KEY, requestType);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded without checking requestCode, leaving the matching to
        // callbackManager.
        callbackManager.a(requestCode, resultCode, data);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
    }

    /**
     * Fields are set before processSendInvite reads them; toIDs goes out as one "to" string
     * without splitting.
     */
    public void sendInvites(String data, String toIDs, String title, String msg, FacebookInterface.SendInvitesCallback callback){
        sendInvitesCallback = callback;
        requestType = RequestType.SEND_INVITE;
        inviteMessage = msg;
        inviteToIds = toIDs;
        inviteTitle = title;
        inviteData = data;
        this.processSendInvite();
    }
    /**
     * Passes a link share to a.a with the current context; no result is reported.
     */
    public void sendMessengerMsg(String urlStr){
        Log.d("---- sendMessengerMsg", "urlStr = "+urlStr);
        f shareLinkContent = new f.a().a(Uri.parse(urlStr)).a();
        a.a(AppActivity.getContext(), shareLinkContent);
    }

    public void shareFeed( String feedParams, FacebookInterface.ShareFeedCallback callback)
    {
        shareFeedCallback = callback;
        requestType = RequestType.SHARE_FEED;
        this.feedParams = feedParams;
        this.processShareFeed();
    }
    /**
     * Only the first entry of data is used: an id of 123 with data lvl5 gives
     * {"requestId":"123","requestData":"lvl5"}, and an empty list gives {}. A response error, or
     * JSON without data, falls through to processGetRequestIdFail, which sends "fail"; success
     * returns before that call. If no callback is stored, the result is dropped.
     */
    protected void processGetRequestId() {
        p requst = p.b(a_2.a(), "me/apprequests", new p.b() {
            public void onCompleted(s response) {
                l error = response.a();
                if(error != null){
                    Log.e(SIG, "Get apprequests error:" + error.toString());
                }else{
                    String ret = response.c();
                    Log.d(SIG, "Get apprequests ret="+ret);
                    try {
                        JSONObject jsonObject = new JSONObject(ret);
                        JSONArray datas = jsonObject.getJSONArray("data");
                        JSONObject requestObject = new JSONObject();
                        if(datas != null && datas.length() > 0){
                            JSONObject data = datas.getJSONObject(0);
                            String requestId = data.optString("id");
                            String requestData = data.optString("data");
                            requestObject.putOpt("requestId", requestId);
                            requestObject.putOpt("requestData", requestData);
                        }
                        if(getRequestIdCallback != null)
                            getRequestIdCallback.call(requestObject.toString());
                        return;
                    } catch (Exception e){
                        Log.e(SIG, e.getMessage(), e);
                    }
                }
                processGetRequestIdFail();
            }
        });
        requst.j();
    }
    protected void processShareFeedFail() {
        if (shareFeedCallback!= null) {
            shareFeedCallback.call("failed");
        }

    }

    /**
     * feedParams must parse as JSON, otherwise the exception is logged and "failed" is sent; only
     * its link field is used. If b.a(f.class) is false, no shareDialog is made and failure is
     * reported at once. Otherwise the g callback is registered on callbackManager before
     * shareDialog.a(shareLinkContent), mapping cancel and error to "failed" and success to
     * "success".
     */
    protected void processShareFeed() {
        try {
            JSONObject obj = new JSONObject(feedParams);
            Uri contentUrl = Uri.parse(obj.optString("link"));
            f shareLinkContent = new f.a().a(contentUrl).a();

            if (b.a(f.class)) {
                b shareDialog = new b(AppActivity.getContext());
                shareDialog.a(callbackManager, new g<com.facebook.share.a_2.a>() {
                    public void onCancel() {
                        processShareFeedFail();
                    }

                    public void onError(i e) {
                        processShareFeedFail();
                    }

                    public void onSuccess(com.facebook.share.a_2.a result) {
                        if (shareFeedCallback!= null) {
                            shareFeedCallback.call("success");
                        }
                    }
                });
                shareDialog.a(shareLinkContent);
            } else {
                processShareFeedFail();
            }
        } catch (Exception exception) {
            Log.e(SIG, exception.getMessage(), exception);
            processShareFeedFail();
        }
    }
    protected void processGetUnauthorizedFriendsFail(){
        if(getUnauthorizedFriendsCallback != null){
            getUnauthorizedFriendsCallback.call("fail");
        }
    }

    /**
     * A null or empty limit becomes "200", sent as the limit parameter of a t.GET on
     * me/invitable_friends.
     */
    protected void processGetUnauthorizedFriends(String limit) {
        String limitStr;
        if(limit == null || limit.isEmpty()){
            limitStr = "200";
        }else {
            limitStr = limit;
        }

        Bundle bundle = new Bundle();
        bundle.putString("limit",limitStr);

        p request = new p(a_2.a(), "me/invitable_friends", bundle, t.GET, new p.b() {

            public void onCompleted(s response) {
                l error = response.a();
                // An error response is only logged, then reaches processGetUnauthorizedFriendsFail
                // below just like a parse exception.
                if (error != null) {
                    //连接服务器失败，服务器返回异常等原因导致的错误
                    Log.d(SIG, error.toString());
                } else {
                    String ret = response.c();
                    try {
                        JSONObject jsonObject = new JSONObject(ret);
                        JSONArray datas = jsonObject.getJSONArray("data");
                        int count = datas.length();
                        JSONArray friends = new JSONArray();
                        for (int i = 0; i < count; i++) {
                            JSONObject friend = datas.getJSONObject(i);
                            // Each friend is reduced to id, name and picture.data.url, e.g.
                            // {"id":"1","name":"A","url":"..."}. A friend without picture makes
                            // getJSONObject throw, which sends the whole response to the fail
                            // path.
                            JSONObject pic = friend.getJSONObject("picture");
                            JSONObject newFriend = new JSONObject();
                            newFriend.put("id", friend.optString("id"));
                            newFriend.put("name", friend.optString("name"));
                            if (pic != null) {
                                JSONObject picData = pic.optJSONObject("data");
                                if (picData != null) {
                                    newFriend.put("url", picData.optString("url"));
                                }
                            }
                            friends.put(newFriend);
                        }
                        if (getUnauthorizedFriendsCallback != null) {
                            getUnauthorizedFriendsCallback.call(friends.toString());
                        }
                        return;
                    } catch (Exception e) {
                        Log.e(SIG, e.getMessage(), e);
                    }
                }
                processGetUnauthorizedFriendsFail();
            }

        });
        request.j();


    }
    protected void processSendInviteFail(){
        if (sendInvitesCallback != null){
            sendInvitesCallback.call("fail");
        }
    }
    /**
     * Sends the stored invite fields as message, title, to and data with t.POST on me/apprequests;
     * an error reports "fail" and anything else "success".
     */
    protected void processSendInvite() {
        Bundle params = new Bundle();
        params.putString("message", inviteMessage);
        params.putString("title", inviteTitle);
        params.putString("to", inviteToIds);
        params.putString("data", inviteData);
        Log.d(SIG, ">>>>>inviteToIds = "+ inviteToIds);
        p request = new p(a_2.a(), "me/apprequests", params, t.POST, new p.b() {
            public void onCompleted(s response) {
                l error = response.a();
                if (error != null) {
                    Log.e(SIG, "sendInvites error=" + error.toString());
                    processSendInviteFail();
                } else {
                    Log.d(SIG, "sendInvites ret=" + response.c());
                    sendInvitesCallback.call("success");
                }
            }
        });
        request.j();
    }

    /**
     * Both only log; login outcomes reach the caller through the g callback registered in login.
     */
    protected void processLoginFail() {
        Log.d(SIG, "processLoginFail");
    }

    protected void processLogin() {
        Log.d(SIG, "processLogin");
    }

    /**
     * Reads requestType and resets it to NONE first, so a second call does nothing. On success it
     * reruns the pending feature from the stored fields, always using limit "200" for friends;
     * otherwise it sends that feature's failure. LOGIN maps to the log-only processLogin and
     * processLoginFail, and NONE or null matches nothing.
     */
    protected void request(boolean success) {
        String request = requestType;
        requestType = RequestType.NONE;

        if (success) {
            if (request == RequestType.LOGIN) {
                processLogin();
            }
            else if (request == RequestType.GET_UNAUTHORIZED_FRIENDS) {
                processGetUnauthorizedFriends("200");
            }
            else if (request == RequestType.GET_REQUEST_ID) {
                processGetRequestId();
            }
            else if (request == RequestType.SEND_INVITE) {
                processSendInvite();
            }
            else if (request == RequestType.SHARE_FEED) {
                processShareFeed();
            }
        }
        else {
            if (request == RequestType.LOGIN) {
                processLoginFail();
            }
            else if (request == RequestType.GET_UNAUTHORIZED_FRIENDS) {
                processGetUnauthorizedFriendsFail();
            }
            else if (request == RequestType.GET_REQUEST_ID) {
                processGetRequestIdFail();
            }
            else if (request == RequestType.SEND_INVITE) {
                processSendInviteFail();
            }
            else if (request == RequestType.SHARE_FEED) {
                processShareFeedFail();
            }
        }
    }

    protected void processGetRequestIdFail() {
        if (getRequestIdCallback != null) {
            getRequestIdCallback.call("fail");
        }
    }

}
