/*
 * Sends the cart's add, batch-add, delete, list and count requests through the shared LiteHttp
 * executor and turns each asynchronous reply into a callback. Replies whose error code is "1" go
 * to the CartListener given at construction. Other codes are shown as a toast or handed to
 * BaseHttpManager.dealError, and transport failures reach the listener's fail methods. The count
 * request reports instead to the IGetCartCount set through setiGetCartCount, which must be set
 * before that reply arrives. Every method returns at once, and results come later through these
 * callbacks.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.jalvino.thailandtong.model.bean.request.AddCartRequest;
import com.jalvino.thailandtong.model.bean.request.DeleteCartRequest;
import com.jalvino.thailandtong.model.bean.response.AddCartResponse;
import com.jalvino.thailandtong.model.bean.response.CartCountResponse;
import com.jalvino.thailandtong.model.bean.response.CartResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import java.util.Iterator;
import java.util.List;

/**
 * 购物车管理
 */
public class CartManager {
    /**
     * Target of add, delete and list results; the one-argument constructor leaves it unset, so
     * that form suits only updateCartCount.
     */
    private CartListener cartListener;
    /**
     * Context for toasts and for BaseHttpManager's error handling.
     */
    private Activity activity;

    /**
     * Receives only the reply of updateCartCount.
     */
    private IGetCartCount iGetCartCount;

    public void setiGetCartCount(IGetCartCount iGetCartCount) {
        this.iGetCartCount = iGetCartCount;
    }

    public CartManager(Activity activity, CartListener cartListener) {
        this.cartListener = cartListener;
        this.activity = activity;
    }

    public CartManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 添加购物车
     *
     * @param access_token
     * @param scenicid
     */
    public void addCart(final String access_token, final String scenicid) {
        // The token and the single scenic id travel in the request bean sent to the add-cart URL.
        AddCartRequest bean = new AddCartRequest(access_token, scenicid);
        // The empty braces make an anonymous subclass, so the AddCartResponse type argument is
        // kept in the class signature where reflection can read it.
        JsonAbsRequest<AddCartResponse> request = new JsonAbsRequest<AddCartResponse>(APIURL.URL_ADD_SHOPPING_CART(), bean) {
        };
        request.setHttpListener(new HttpListener<AddCartResponse>() {
            @Override
            public void onSuccess(AddCartResponse data, Response<AddCartResponse> response) {
                super.onSuccess(data, response);
                // Code "1" means the add succeeded. Any other code only shows the server's
                // message, and the listener hears neither success nor fail.
                if (data.getErrorCode().equals("1")) {
                    cartListener.onAddSuccess(data);
                } else {
                    ToastUtil.showLongToast(activity, data.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<AddCartResponse> response) {
                super.onFailure(e, response);
                // A transport failure notifies the listener before the shared error handler sees
                // the raw response text.
                cartListener.onAddFail();
                BaseHttpManager.dealErrorResponse(activity, response.toString());
            }

            @Override
            public void onEnd(Response<AddCartResponse> response) {
                super.onEnd(response);
            }
        });
        // Queues the request and returns at once; the listener methods above run when the reply or
        // failure arrives.
        LiteHttpUtils.getInstance().executeAsync(request);
    }

//    批量添加
    public void addCartMutil(String accessToken, List<String> scenicsId) {
        String scenicid = "";
        // Joins the ids with commas and no trailing separator, e.g. ["12","34","56"] becomes
        // "12,34,56" and ["7"] stays "7".
        for (Iterator<String> iterator = scenicsId.iterator(); iterator.hasNext(); ) {
            scenicid += iterator.next();
            if (iterator.hasNext()) {
                scenicid += ",";

            }
        }
        AddCartRequest bean = new AddCartRequest(accessToken, scenicid);
        JsonAbsRequest<AddCartResponse> request = new JsonAbsRequest<AddCartResponse>(APIURL.URL_ADD_SHOPPING_CART(), bean) {
        };
        request.setHttpListener(new HttpListener<AddCartResponse>() {
            @Override
            public void onSuccess(AddCartResponse data, Response<AddCartResponse> response) {
                super.onSuccess(data, response);
                if (data.getErrorCode().equals("1")) {
                    cartListener.onAddSuccess(data);
                } else {
                    ToastUtil.showLongToast(activity, data.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<AddCartResponse> response) {
                super.onFailure(e, response);
                cartListener.onAddFail();
                BaseHttpManager.dealErrorResponse(activity, response.toString());
            }

            @Override
            public void onEnd(Response<AddCartResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);

    }

    /**
     * 删除购物车
     *
     * @param access_token
     * @param shoppingCartId
     */
    public void deleteCart(final String access_token, List<String> shoppingCartId) {
        // The whole id list goes into one DeleteCartRequest, so several items are removed in a
        // single call.
        DeleteCartRequest bean = new DeleteCartRequest(access_token, shoppingCartId);
        JsonAbsRequest<CartResponse> request = new JsonAbsRequest<CartResponse>(APIURL.URL_DELETE_SHOPPING_CART(), bean) {
        };
        request.setHttpListener(new HttpListener<CartResponse>() {
            @Override
            public void onSuccess(CartResponse data, Response<CartResponse> response) {
                super.onSuccess(data, response);
                // Error code "1" means success; a server-side rejection reaches onDeleteFail.
                if (data.getErrorCode().equals("1")) {
                    cartListener.onDeleteSuccess(data);
                } else {
                    cartListener.onDeleteFail();
                    BaseHttpManager.dealError(activity, data);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CartResponse> response) {
                super.onFailure(e, response);
                // Unlike a rejected reply, a transport failure calls onDeleteFail without any
                // BaseHttpManager error handling.
                cartListener.onDeleteFail();
            }

            @Override
            public void onEnd(Response<CartResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * 购物车列表
     */
    public void getCart(String access_token) {
        // Without a login the method does nothing and no callback fires.
        if (SmuserManager.isLogin()) {
            // The token is appended to the list URL as is, with no encoding or separator added
            // here.
            JsonAbsRequest<CartResponse> request = new JsonAbsRequest<CartResponse>(APIURL.URL_GET_SHOPPING_CART() + access_token) {
            };
            request.setHttpListener(new HttpListener<CartResponse>() {
                @Override
                public void onSuccess(CartResponse data, Response<CartResponse> response) {
                    super.onSuccess(data, response);
                    // A rejected reply goes to BaseHttpManager.dealError and never reaches
                    // OnGetFail, which only a transport failure triggers.
                    if (!data.getErrorCode().equals("1")) {

                        BaseHttpManager.dealError(activity, data);
                    } else {
                        cartListener.onGetSuccess(data);

                    }
                }

                @Override
                public void onFailure(HttpException e, Response<CartResponse> response) {
                    super.onFailure(e, response);
                    cartListener.OnGetFail();
                }

                @Override
                public void onEnd(Response<CartResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }


    /**
     * 获取购物车数量
     */
    public void updateCartCount() {
        // Reads the token itself instead of taking it as a parameter, then appends it to the count
        // URL as is.
        String access_token = EncryptionManager.getAccessToken();
        JsonAbsRequest<CartCountResponse> request = new JsonAbsRequest<CartCountResponse>(APIURL.URL_GET_SHOPPING_CART_COUNT() + access_token) {
        };
        XLog.i("ycc", "Asdfasdfasdfafhhhh==");
        request.setHttpListener(new HttpListener<CartCountResponse>() {
            @Override
            public void onSuccess(CartCountResponse data, Response<CartCountResponse> response) {
                super.onSuccess(data, response);
                // There is no error-code check here, so any parsed reply goes straight to
                // IGetCartCount.onSuccess and the caller must inspect it.
                iGetCartCount.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException e, Response<CartCountResponse> response) {
                super.onFailure(e, response);
                iGetCartCount.onError();
            }

            @Override
            public void onEnd(Response<CartCountResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * Callback for updateCartCount: onSuccess gets the parsed reply, and onError signals a
     * transport failure.
     */
    public interface IGetCartCount {
        void onSuccess(CartCountResponse cartCountResponse);

        void onError();
    }

}
