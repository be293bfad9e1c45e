/*
 * Builds a lookup of image-loading options and target sizes, once per Context, keyed by a string
 * made of the app's package name plus a class path suffix. The constructor derives several square
 * sizes from the screen width and registers every key through addItem. addItem stores a
 * DisplayImageOptions from MainDisplayImageOption and an ImageSize under the same key. Callers
 * later fetch both with getDisplayImageOption and getImageSize, using that same key.
 */
package com.bratetra.basecomponet.common.view.widget.imageloader;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.bratetra.basecomponet.common.base.MyUtils;

import java.util.HashMap;
import java.util.Map;

public class MILBitmap {
    public static String Fail = "fail";
    public static String Loading = "loading";
    public static String Empty = "empty";
    /**
     * addItem keys both public maps alike; a key that was never registered returns null from
     * either getter.
     */
    public Map<String, DisplayImageOptions> bitmaps = new HashMap<String, DisplayImageOptions>();
    private int mImageWidth = 0;
    public Map<String, ImageSize> imageSize = new HashMap<String, ImageSize>();
    private ImageSize imageSizeBig;
    private ImageSize imageSizeNormal;
    private ImageSize imageSize1;
    private ImageSize imageSize2;
    private ImageSize imageSize3;
    private ImageSize scenicPhotoImageSize;
    /**
     * The constructor overwrites this with the running app's package name, so the keys follow
     * whatever package the app is built under.
     */
    private  String pkname = "com.jalvino.thailandtong";

    public MILBitmap(Context context) {
        pkname = context.getPackageName();
        DisplayMetrics dm = MyUtils.getScreenMetrics(context);
        // mImageWidth is scratch space reused for each size. On a 1080 px wide screen: big is
        // 3240, normal is 1080/3*2 = 720, imageSize1 is 216, imageSize2 is 120 and imageSize3 is
        // 2700. Division runs first, so a 1000 px screen gives normal 333*2 = 666.
        mImageWidth = dm.widthPixels;
        mImageWidth = mImageWidth * 3;
        imageSizeBig = new ImageSize(mImageWidth, mImageWidth);
        mImageWidth = dm.widthPixels / 3 * 2;
        imageSizeNormal = new ImageSize(mImageWidth, mImageWidth);
        mImageWidth = dm.widthPixels / 5;
        imageSize1 = new ImageSize(mImageWidth, mImageWidth);
        mImageWidth = dm.widthPixels / 9;
        imageSize2 = new ImageSize(mImageWidth, mImageWidth);
        mImageWidth = dm.widthPixels * 5 / 2;
        imageSize3 = new ImageSize(mImageWidth, mImageWidth);

        // A fixed 300 x 300, whatever the screen width.
        scenicPhotoImageSize = new ImageSize(300,300);
        addItem(pkname + ".view.adapter.RecommendBaseAdapter", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.activity.scenic.navigate.NavigateFragment", imageSize2, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.adapter.BannerAdapter", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.adapter.StategyAdapter", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.adapter.ScenicInfoWindowAdapter", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.adapter.PhotoFragment", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.activity.scenic.PlayNavigateActivity", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.widget.view.AudioPlayButton", imageSize1, MainDisplayImageOption.CIRCLE_SANMAOYOU);
        addItem(pkname + ".view.activity.scenic.navigate.ScenicSpotsActivity", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.activity.user.MineFragment", imageSize1, MainDisplayImageOption.CIRCLE);
        addItem(pkname + ".view.activity.discover.MapSpotDetailActivity", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.activity.scenic.scenicdetails.ScenicPhotoActivity", scenicPhotoImageSize, MainDisplayImageOption.RECTANGLE);

        // HashMap.put replaces, so this square ScenicSpotsActivity entry takes the place of the
        // rectangle one registered above. The order of these calls decides which one wins.
        addItem(pkname + ".view.activity.scenic.navigate.ScenicSpotsActivity", imageSize1, MainDisplayImageOption.SQUARE);
        addItem(pkname + ".view.activity.scenic.scenicdetails.PlaneNavigateManager", imageSize3, MainDisplayImageOption.SQUARE);
        addItem(pkname + ".view.activity.scenic.SpotPlayActivity", imageSizeBig, MainDisplayImageOption.SQUARE);
        addItem(pkname + ".view.activity.scenic.recommend.NewRecommendFragment", imageSize1, MainDisplayImageOption.SQUARE);

        addItem(pkname + ".view.adapter.ScrollAdapter", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.adapter.GoodPeopleAdapter", imageSize2, MainDisplayImageOption.CIRCLE);
        addItem(pkname + ".view.adapter.OrderBaseAdapter", imageSize2, MainDisplayImageOption.SQUARE);
        addItem(pkname + ".view.activity.base.ActivityInfoActivity", imageSizeNormal, MainDisplayImageOption.RECTANGLE);
        // This also replaces the earlier ScenicPhotoActivity entry, so that key ends up with
        // imageSize1 and not the 300 x 300 size.
        addItem(pkname + ".view.activity.scenic.scenicdetails.ScenicPhotoActivity", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.activity.scenic.scenicdetails.ScenicDetailActivity", imageSizeBig, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.activity.scenic.PhotoFragment", imageSize1, MainDisplayImageOption.RECTANGLE);
        addItem(pkname + ".view.adapter.OrderDetailObjInfosAdapter", imageSize2, MainDisplayImageOption.RECTANGLE);
        // NOLOADINGIMG has no branch of its own in MainDisplayImageOption, so it gets the default
        // options, which set no loading image.
        addItem(pkname + ".view.activity.user.shoppingcart.ShoppingCartActivity", imageSize1, MainDisplayImageOption.NOLOADINGIMG);

        addItem(pkname + ".view.activity.user.shoppingcart.CountOrderActivity", imageSize1, MainDisplayImageOption.NOLOADINGIMG);
        addItem(pkname + ".presenter.scenic.MapDetailManager", imageSize1, MainDisplayImageOption.RECTANGLE);
    }

    public void addItem(String s, ImageSize imgs, String ty) {
        // Each call builds a new options object, so keys sharing a type still get separate
        // DisplayImageOptions instances.
        MainDisplayImageOption mainDisplayImageOption = new MainDisplayImageOption(ty);
        bitmaps.put(s, mainDisplayImageOption.getImageOptions());
        imageSize.put(s, imgs);
    }

    public DisplayImageOptions getDisplayImageOption(String s) {
        return bitmaps.get(s);
    }

    public ImageSize getImageSize(String s) {
        return imageSize.get(s);
    }

}
