/*
 * Builds a share screen and sends content through the Umeng social SDK to WEIXIN, WEIXIN_CIRCLE,
 * SINA, QQ or QZONE. With KEY_TYPE 0, the default, a titled web link is shared with text and an
 * image; the image is the launcher icon until a KEY_PIC bitmap arrives. With type 1 a poster is
 * drawn from a background, the current user's avatar and nickname, the grabbed amount and a QR
 * code of the share URL, and WEIXIN, WEIXIN_CIRCLE and QQ share only that image. The fields image
 * and bt are replaced from Glide callbacks, so each click shares whatever image is current at that
 * moment. umShareListener turns each SDK outcome into a toast, a RESULT_OK return or the fail
 * screen.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ImageUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.util.Hashtable;

/**
 * 分享
 */
public class RedShareActivity extends MvpActivity<RedSharePresenter> {
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_TYPE = "KEY_TYPE"; //0 分享 1红包分享
    public static final String KEY_MONEY = "KEY_MONEY";
    /**
     * Fallback text, title and link, used whenever the matching extra is null or empty.
     */
    public static final String CONTENT = "赶快扫码加入我的队伍";
    public static final String TITLE = "我在示例游戏抢红包，快来和我一起玩吧！";
    public static final String URL = "https://www.game-portal.example/?flag=open208";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_PIC = "KEY_PIC";
    /**
     * For type 1, bt holds the poster, and each drawing step in setShareImageView replaces it; for
     * other types it holds the KEY_PIC bitmap once that bitmap is delivered.
     */
    Bitmap bt;
    /**
     * The media attached to every share action; it starts as the launcher icon and is replaced
     * whenever a newer bitmap is ready.
     */
    UMImage image = new UMImage(this, R.drawable.ic_launcher);
    String shareContent, url, title;
    int type;
    float money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_share_activity);
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        // money defaults to 0f, which appears as 0.00 on the poster.
        money = getIntent().getFloatExtra(KEY_MONEY, 0f);
        shareContent = getIntent().getStringExtra(KEY_CONTENT);
        url = getIntent().getStringExtra(KEY_URL);
        // The URL is defaulted here, not only further down, because type 1 encodes it into the
        // poster's QR code before the later checks run.
        if (TextUtils.isEmpty(url)) {
            url = URL;
        }
        title = getIntent().getStringExtra(KEY_TITLE);
        if (type != 1) {
            String pic = getIntent().getStringExtra(KEY_PIC);
            if (!TextUtils.isEmpty(pic)) {
                // When the bitmap is delivered it replaces image, so shares started after that
                // moment carry the loaded picture.
                Glide.with(this).load(pic).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            bt = bitmap;
                            image = new UMImage(getActivity(), bt);
                        }
                    }
                });
            }
        }
        // If bt is already set, that bitmap is shared. Otherwise the launcher icon is the default,
        // and type 1 goes on to draw the poster.
        if (bt != null) {
            image = new UMImage(this, bt);
        } else {
            mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
            image = new UMImage(this, R.drawable.ic_launcher);
            if (type == 1) {
                int screenWidth = OptManager.getInstance().getScreenWidth();
                int screenHeight = OptManager.getInstance().getScreenHeight();
                // The background is scaled to the full screen width and 90% of the height; a
                // 1080×1920 screen gives 1080×1728.
                Bitmap screen = ImageUtils.compressByScale(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.bg_share), screenWidth, screenHeight - screenHeight / 10);
                Bitmap qrCode = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_qr_code);
                // The QR frame becomes a square of width/3+20, which is 380 px on a 1080-wide
                // screen.
                qrCode = ImageUtils.compressByScale(qrCode, screenWidth / 3 + 20, screenWidth / 3 + 20);
                // The frame is placed at (width/3-20, height/2-30), which is (340, 930) on
                // 1080×1920.
                bt = ImageUtils.addImageWatermark(screen, qrCode, screenWidth / 3 - 20, screenHeight / 2 - 30, 255);
                final LoginData user = UserInfo.getCurrentUser(); // 获取用户信息
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                String moneyStr = decimalFormat.format(money);
                // Without a current user, setShareImageView never runs, so image stays the
                // launcher icon and the progress bar stays visible.
                if (user != null) {
                    // Draws the poster at once with the default avatar so there is something to
                    // share immediately, then draws again with the real head image when Glide
                    // delivers it.
                    setShareImageView(null, user, moneyStr);
                    Glide.with(this).load(user.getHeadImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            setShareImageView(bitmap, user, moneyStr);
                        }
                    });
                }
            }
        }

        if (TextUtils.isEmpty(shareContent)) {
            shareContent = CONTENT;
        }
        if (TextUtils.isEmpty(title)) {
            title = TITLE;
        }
        if (TextUtils.isEmpty(url)) {
            url = URL;
        }
        findViewById(R.id.share_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 shares text, the image and a titled web link; any other type shares only
                // the image.
                if (type == 0) {
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    new ShareAction(getActivity()).withText(shareContent).withMedia(image).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                } else {
                    new ShareAction(getActivity()).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                }
            }
        });
        findViewById(R.id.share_friendship_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same type split as the WEIXIN button, aimed at WEIXIN_CIRCLE.
                if (type == 0) {
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    new ShareAction(getActivity()).withText(shareContent).withMedia(image).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                } else {
                    new ShareAction(getActivity()).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                }
            }
        });
        findViewById(R.id.share_sina_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SINA always shares the web link with text, whatever the type.
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                new ShareAction(getActivity()).withText(shareContent).withMedia(image).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });
        findViewById(R.id.share_qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same type split as the WEIXIN button, aimed at QQ.
                if (type == 0) {
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    new ShareAction(getActivity()).withText(shareContent).withMedia(image).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                } else {
                    new ShareAction(getActivity()).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                }
            }
        });
        findViewById(R.id.share_qzone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like SINA, QZONE always shares the web link with text, whatever the type.
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                new ShareAction(getActivity()).withText(shareContent).withMedia(image).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
            }
        });
    }

    /**
     * Draws layers onto bt, and each ImageUtils call returns the next bt: a round avatar, the
     * nickname, a tagline, the amount line and, if encoding succeeds, the QR code and its caption.
     * Positions are fractions of the screen size; on 1080×1920 the avatar is a 154 px square at
     * (463, 465).
     */
    private void setShareImageView(Bitmap img, LoginData user, String money) {
        // A null img, as on the first pass from onCreate, falls back to the launcher icon.
        if (img == null)
            img = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        int screenWidth = OptManager.getInstance().getScreenWidth();
        int screenHeight = OptManager.getInstance().getScreenHeight();
        //绘制头像
        img = ImageUtils.toRoundBitmap(ImageUtils.compressByScale(img, screenWidth / 7, screenWidth / 7));
        bt = ImageUtils.addImageWatermark(bt, img, screenWidth / 2 - screenWidth / 14, screenHeight / 4 - 15, 255);
        //绘制昵称
        bt = ImageUtils.addTextWatermarkCenter(bt, user.getNickName(), screenWidth / 22, Color.parseColor("#594036"), screenWidth / 2, screenHeight / 4 + screenWidth / 7 - 5, false);
        //增加：快来和我一起玩吧
        bt = ImageUtils.addTextWatermarkCenter(bt, "快来和我一起玩吧", screenWidth / 15, Color.parseColor("#594036"), screenWidth / 2, screenHeight / 4 + screenWidth / 7 + screenWidth / 15, false);
        //增加：我已经抢了
        bt = ImageUtils.addTextWatermark(bt, "我已经抢了", screenWidth / 20, Color.parseColor("#594036"), screenWidth / 6 + 10, screenHeight / 4 + screenWidth / 7 + screenWidth / 6);
        //增加：金额
        bt = ImageUtils.addTextWatermark(bt, money, screenWidth / 16, Color.RED, screenWidth / 8 + screenWidth / 3 - screenWidth / 40, screenHeight / 4 + screenWidth / 7 + screenWidth / 6 - screenWidth / 60);
        // The x position of 元红包啦 moves right by width/23 for each character of the amount so the
        // text follows it. For "12.50" (5 characters) on a 1080-wide screen that adds 5*1080/23 =
        // 234 px, giving x = 154 + 270 + 234 = 658.
        bt = ImageUtils.addTextWatermark(bt, "元红包啦", screenWidth / 20, Color.parseColor("#594036"), screenWidth / 7 + screenWidth / 4 + money.length() * screenWidth / 23, screenHeight / 4 + screenWidth / 7 + screenWidth / 6);
        Bitmap qrCode = encodeAsBitmap(url);
        // If encoding returns null, image and the ImageView keep their previous content and only
        // the progress bar is hidden.
        if (qrCode != null) {
            // The code is a 360 px square at (350, 940) on 1080×1920, which centres it in the 380
            // px frame at (340, 930) with 10 px on each side.
            qrCode = ImageUtils.scale(qrCode, screenWidth / 3, screenWidth / 3);
            bt = ImageUtils.addImageWatermark(bt, qrCode, screenWidth / 3 - 10, screenHeight / 2 - 20, 255);
            //增加：好友越多，抢的越多
            bt = ImageUtils.addTextWatermarkCenter(bt, "好友越多，抢的越多", screenWidth / 20, Color.parseColor("#594036"), screenWidth / 2, screenHeight / 2 + screenWidth / 3 + screenWidth / 38, false);
            image = new UMImage(this, bt);
            ImageView imageView = (ImageView) findViewById(R.id.img);
            imageView.setImageBitmap(bt);
        }
        mCircleProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the SDK receives the results of the share flows
        // it starts.
        UMShareAPI.get(this).onActivityResult(
                requestCode, resultCode, data);
    }

    /**
     * <p>释    义 : 返回二维码HTTP地址图片
     */
    private Bitmap encodeAsBitmap(String msg) {
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // UTF-8 lets non-ASCII URLs encode. MARGIN 0 drops the quiet zone so the modules fill
            // the requested width/3 square.
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(
                    msg, BarcodeFormat.QR_CODE,
                    OptManager.getInstance().getScreenWidth() / 3,
                    OptManager.getInstance().getScreenWidth() / 3,
                    hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row-major: index i*width+j is column j of row i, black where the
            // matrix bit is set and white elsewhere.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                int offset = i * width;
                for (int j = 0; j < width; j++) {
                    pixels[offset + j] = matrix.get(j, i) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    /**
     * Favorites only toast. For type 1, success returns RESULT_OK to the caller and closes, while
     * an error or cancel opens RedShareFailActivity and keeps this screen. Other types toast each
     * outcome and close only on success.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogHelper.d("plat", "platform" + platform);
            // The check compares the enum's name string, so only WEIXIN_FAVORITE counts as a save
            // rather than a share.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(getActivity(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (type == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (type == 1) {
                startActivity(new Intent(getActivity(), RedShareFailActivity.class));
            } else {
                Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (type == 1) {
                startActivity(new Intent(getActivity(), RedShareFailActivity.class));
            } else {
                Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    @Override
    protected RedSharePresenter createPresenter() {
        return null;
    }
}
