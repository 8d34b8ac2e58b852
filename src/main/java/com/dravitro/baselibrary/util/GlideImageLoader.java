/*
 * Static helpers that start Glide loads into ImageViews. Each pairs a source (URL, resource id or
 * file) with placeholder drawables, and some add a center crop with rounded corners or the circle
 * transform. Several URL methods pass the address through Utils.validateImageUrl and then append a
 * parameter from AppConstants before loading. Every method except loadOneTimeGif binds its request
 * to the context from the tlibrary Utils.getContext() and checks the view's own context only for
 * null. loadOneTimeGif uses the caller's context, plays a GIF once and reads its frame delays by
 * reflection so it can call GifListener when playback should have ended.
 */
package com.dravitro.baselibrary.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.constants.AppConstants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GlideImageLoader {

  /**
   * 显示图片
   */
  public static void  display(String path, ImageView imageView) {
    // A null view throws here and in the two book loaders, whereas most other loaders in this
    // class return silently.
    if (imageView == null) {
      throw new RuntimeException("图片控件不能为null");
    }
    if(imageView.getContext()!=null){
      RequestOptions options = new RequestOptions()
              .placeholder(R.drawable.drawable_placeholder_default)
              .error(R.drawable.drawable_placeholder_default);

      // The request is tied to the tlibrary context rather than to the screen holding imageView,
      // so its lifecycle follows that context.
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext()).load(path).apply(options).into(imageView);

    }
  }

  /**
   * 显示图片
   */
  public static void  loadBookIcon(String path, ImageView imageView) {
    if (imageView == null) {
      throw new RuntimeException("图片控件不能为null");
    }
    // The path is rewritten in order: validated first, then given the book suffix. The suffixed
    // string is the model Glide loads and caches under.
    path = Utils.validateImageUrl(path);
    path += AppConstants.IMAGE_URL_BOOK_PARAM;

    if(imageView.getContext()!=null){
      RequestOptions options = new RequestOptions()
              .placeholder(R.drawable.drawable_placeholder_default)
              .error(R.drawable.drawable_placeholder_default);

      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext()).load(path).apply(options).into(imageView);
    }
  }

  /**
   * 显示图片
   */
  public static void  loadBookRoundIcon(String path, ImageView imageView) {
    if (imageView == null) {
      throw new RuntimeException("图片控件不能为null");
    }
    path = Utils.validateImageUrl(path);
    path += AppConstants.IMAGE_URL_BOOK_PARAM;

    if(imageView.getContext()!=null){
      if(imageView.getContext()!=null){
        // CenterCrop runs before RoundedCorners, so the 5dp corners are cut from the already
        // cropped image. No error drawable is set, unlike display.
        Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
                .load(path)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(5)))
                        .placeholder(R.drawable.drawable_cornor_placeholder_default)
                ).into(imageView);
      }
    }
  }

  /**
   * 加载用户头像
   * @param headerUrl 用户头像地址
   * @param targetImage 目标ImageView
   */
  public static void loadImageToHeader(String headerUrl, ImageView targetImage){
    // On an empty URL or a null view nothing is loaded, so the view keeps whatever it showed
    // before.
    if(TextUtils.isEmpty(headerUrl) || targetImage == null){
      return;
    }
    String url = Utils.validateImageUrl(headerUrl);
    // The header suffix is appended after validation, so the same address loaded through another
    // method gets a different URL and cache entry.
    url += AppConstants.IMAGE_URL_HEADER_PARAM;

    if(targetImage.getContext()!=null){
      // GlideCircleTransform crops the result to a circle, and the round placeholder is shown
      // while loading. No error drawable is set.
      RequestOptions options = new RequestOptions()
              .transform(new GlideCircleTransform())
              .placeholder(R.drawable.drawable_circle_placeholder_default);

      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext()).load(url).apply(options).into(targetImage);
    }
  }

  /**
   * 加载用户头像
   * @param headerUrl 用户头像地址
   * @param targetImage 目标ImageView
   */
  public static void loadImageToCircleHeader(String headerUrl, CircleImageView targetImage){
    // Only negative sizes are rejected. A view that has not been laid out yet reports 0 and still
    // passes.
    if(TextUtils.isEmpty(headerUrl) || targetImage == null || targetImage.getWidth() < 0 || targetImage.getHeight() < 0){
      return;
    }
    String url = Utils.validateImageUrl(headerUrl);
    url += AppConstants.IMAGE_URL_HEADER_PARAM;

    if(targetImage.getContext()!=null){
      RequestOptions options = new RequestOptions()
              .transform(new GlideCircleTransform())
              .placeholder(R.drawable.drawable_circle_placeholder_default);

      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext()).load(url).apply(options).into(targetImage);
    }
  }

  /**
   * 加载动态图片
   * @param imageUrl 图片地址
   * @param targetImage 目标ImageView
   */
  public static void loadDynamicDefaultImage(String imageUrl, ImageView targetImage){
    if(TextUtils.isEmpty(imageUrl) || targetImage == null){
      return;
    }
    String url = Utils.validateImageUrl(imageUrl);
    // Same suffixing as the other URL loaders, but with the dynamic parameter.
    url += AppConstants.IMAGE_URL_DYNAMIC_PARAM;

    if(targetImage.getContext()!=null){
      RequestOptions options = new RequestOptions()
              .placeholder(R.drawable.drawable_placeholder_default)
              .error(R.drawable.drawable_placeholder_default);

      // asBitmap decodes a still bitmap, so an animated source shows only its first frame.
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext()).asBitmap().load(url).apply(options).into(targetImage);
    }
  }

  /**
   * 加载动态圆角图片
   * @param imageUrl 图片地址
   * @param targetImage 目标ImageView
   */
  public static void loadDynamicRoundDefaultCornerImage(String imageUrl, ImageView targetImage){
    if(TextUtils.isEmpty(imageUrl) || targetImage == null){
      return;
    }
    String url = Utils.validateImageUrl(imageUrl);
    url += AppConstants.IMAGE_URL_DYNAMIC_PARAM;

    if(targetImage.getContext()!=null){
      // Same options as loadBookRoundIcon: center crop, then 5dp corners and the corner
      // placeholder, but on a URL with the dynamic suffix.
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
              .load(url)
              .apply(new RequestOptions()
                      .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(5)))
                      .placeholder(R.drawable.drawable_cornor_placeholder_default)
              ).into(targetImage);
    }
  }

  /**
   * 以Bitmap加载动态圆角图片，不使用磁盘缓存
   * @param imageUrl 图片地址
   * @param targetImage 目标ImageView
   */
  public static void loadDynamicRoundDefaultCornerImageAsBitmap(String imageUrl, ImageView targetImage){
    if(TextUtils.isEmpty(imageUrl) || targetImage == null){
      return;
    }
    String url = Utils.validateImageUrl(imageUrl);
    url += AppConstants.IMAGE_URL_DYNAMIC_PARAM;

    if(targetImage.getContext()!=null){
      // DiskCacheStrategy.NONE writes neither the download nor the transformed bitmap to disk, so
      // a load that misses the memory cache fetches the URL again.
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
              .asBitmap()
              .load(url)
              .apply(new RequestOptions()
                      .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(5)))
                      .diskCacheStrategy(DiskCacheStrategy.NONE)
                      .placeholder(R.drawable.drawable_cornor_placeholder_default)
              ).into(targetImage);
    }
  }

  /**
   * 加载本地图片
   * @param resId 资源文件
   * @param targetImage 目标ImageView
   */
  public static void loadLocalImage(int resId, ImageView targetImage){
    if(targetImage==null){
      return;
    }
    if(targetImage.getContext()!=null){
      // The resource id is loaded with no placeholder or transform, and 0 is not filtered here,
      // unlike the int overload of loadRoundDefaultCornorImage.
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext()).load(resId).into(targetImage);
    }
  }

  /**
   * 加载图片文件
   * @param file 图片文件
   * @param targetImage 目标ImageView
   */
  public static void loadImageFile(ImageView targetImage, String file){
    if(targetImage==null){
      return;
    }
    // The file path is not checked, and a null string makes the File constructor throw
    // NullPointerException.
    if(targetImage.getContext()!=null){
      RequestOptions options = new RequestOptions()
              .placeholder(R.drawable.drawable_placeholder_default)
              .error(R.drawable.drawable_placeholder_default);

      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext()).load(new File(file)).apply(options).into(targetImage);
    }
  }

  /**
   * 加载圆角图片
   * @param imageUrl 图片地址
   * @param targetImage 目标ImageView
   */
  public static void loadRoundImage(String imageUrl, ImageView targetImage){
    // This overload and the one below use imageUrl as given: no validateImageUrl call and no
    // suffix.
    if(TextUtils.isEmpty(imageUrl) || targetImage == null){
      return;
    }
    if(targetImage.getContext()!=null){
      RequestOptions options= RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(5))).placeholder(R.drawable.drawable_placeholder_color);
      // Center crop, then 5dp corners, with a plain colour placeholder and no error drawable.
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
              .load(imageUrl)
              .apply(new RequestOptions()
                      .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(5)))
                      .placeholder(R.drawable.drawable_placeholder_color)
              ).into(targetImage);
    }
  }

  /**
   * 加载圆角图片
   * @param imageUrl 图片地址
   * @param targetImage 目标ImageView
   */
  public static void loadRoundImage(String imageUrl, ImageView targetImage,int radius){
    if(TextUtils.isEmpty(imageUrl) || targetImage == null){
      return;
    }
    if(targetImage.getContext()!=null){
      RequestOptions options= RequestOptions.bitmapTransform(new RoundedCorners(radius)).placeholder(R.drawable.drawable_placeholder_color);
      // radius is taken as dp and converted with SizeUtils.dp2px before RoundedCorners receives
      // it.
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
              .load(imageUrl)
              .apply(new RequestOptions()
                      .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(radius)))
                      .placeholder(R.drawable.drawable_placeholder_color)
              ).into(targetImage);
    }
  }

  /**
   * 加载圆角图片-默认图片
   * @param imageUrl 图片地址
   * @param targetImage 目标ImageView
   */
  public static void loadRoundDefaultCornorImage(String imageUrl, ImageView targetImage){
    if(TextUtils.isEmpty(imageUrl) || targetImage == null){
      return;
    }
    if(targetImage.getContext()!=null){
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
              .load(imageUrl)
              .apply(new RequestOptions()
                      .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(5)))
                      .placeholder(R.drawable.drawable_cornor_placeholder_default)
              ).into(targetImage);
    }
  }

  /**
   * 加载圆角图片-默认图片
   * @param imageUrl 图片资源id
   * @param targetImage 目标ImageView
   */
  public static void loadRoundDefaultCornorImage(int imageUrl, ImageView targetImage){
    // 0 is never a valid Android resource id, so it is treated like an empty URL and nothing is
    // loaded.
    if(imageUrl==0 || targetImage == null){
      return;
    }
    if(targetImage.getContext()!=null){
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
              .load(imageUrl)
              .apply(new RequestOptions()
                      .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(5)))
                      .placeholder(R.drawable.drawable_cornor_placeholder_default)
              ).into(targetImage);
    }
  }

  /**
   * 加载圆角图片-默认图片
   * @param imageUrl 图片地址
   * @param targetImage 目标ImageView
   */
  public static void loadRoundDefaultCornorImageAsBitmap(String imageUrl, ImageView targetImage){
    if(TextUtils.isEmpty(imageUrl) || targetImage == null){
      return;
    }
    if(targetImage.getContext()!=null){
      // Same transforms and placeholder as the String overload above, but decoded as a bitmap and
      // kept out of the disk cache.
      Glide.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
              .asBitmap()
              .load(imageUrl)
              .apply(new RequestOptions()
                      .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(5)))
                      .diskCacheStrategy(DiskCacheStrategy.NONE)
              .placeholder(R.drawable.drawable_cornor_placeholder_default)
              ).into(targetImage);
    }
  }

  /**
   * 播放Gif，并监听播放结束
   *
   * @param context   Context. 必须
   * @param imageStr  图片链接或者问卷的图片. 必须
   * @param imageView ImageView. 必须
   * @param listener  play complete listener.  不一定必须
   */
  public static void loadOneTimeGif(Context context, String imageStr, ImageView imageView, final GifListener listener){

    // This method uses the caller's context and checks none of its arguments.
    // DiskCacheStrategy.RESOURCE stores only the transformed result on disk, not the original
    // download.
    Glide.with(context).asGif()
            .load(imageStr)
            .apply(new RequestOptions()
                    .transforms(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(5)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            )
            .listener(new RequestListener() {
              @Override
              public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The cast holds because the request was built with asGif.
                return playGifAndNotify((GifDrawable) resource, model, target, dataSource, isFirstResource);
              }

              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                LogUtils.i("zjz","onLoadFailed="+e.getMessage());
                // Returning false leaves failure handling to Glide. gifPlayStart and
                // gifPlayComplete are not called on a failed load.
                return false;
              }

              // gifPlayStart fires first. The method then reaches GifDrawable's state, its
              // frameLoader and that loader's gifDecoder through private fields, sums getDelay
              // over every frame, and posts gifPlayComplete on imageView after that many
              // milliseconds. If any reflection step throws, the error is printed and the
              // completion callback is never posted, although start was already reported.
              private boolean playGifAndNotify(final GifDrawable gif, Object model, final Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource){
                try {
                  if(listener!=null){
                    listener.gifPlayStart();
                  }

                  int duration;

                  // 获取GifState：final GifState state = gif.getConstantState();
                  Field stateField = GifDrawable.class.getDeclaredField("state");
                  stateField.setAccessible(true);
                  Object state = stateField.get(gif);
                  // 获取GifFrameLoader：gifState.getFrameLoader()
                  Field frameLoaderFiled = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                  frameLoaderFiled.setAccessible(true);
                  Object frameLoader = frameLoaderFiled.get(state);
                  // 获取GifDecoder：frameLoader.getGifDecoder()
                  Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                  gifDecoderField.setAccessible(true);
                  Object gifDecoder = gifDecoderField.get(frameLoader);
                  // total duration for the given GifDecoder ：gifDecoder.getDelay(i)
                  Method getDelayMethod = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder").getDeclaredMethod("getDelay", int.class);
                  getDelayMethod.setAccessible(true);

                  // 只播放一次
                  gif.setLoopCount(1);

                  // 每帧的delay总和
                  int eachDuration = 0;
                  duration = 0;
                  // For example, three frames with delays of 100, 100 and 50 give a duration of
                  // 250, so completion is reported 250 ms after the resource is ready. The timer
                  // starts at that point, not when the first frame is drawn.
                  int frameCount = gif.getFrameCount();
                  for (int i = 0; i < frameCount; i++) {
                    eachDuration = (int) getDelayMethod.invoke(gifDecoder, i);
                    duration += eachDuration;
                  }

                  // The runnable is queued through imageView, so gifPlayComplete runs on the UI
                  // thread. listener is checked again here because it may be null.
                  imageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      if(listener!=null){
                        listener.gifPlayComplete();
                      }
                    }
                  }, duration);
                } catch (NoSuchFieldException e) {
                  e.printStackTrace();
                } catch (ClassNotFoundException e) {
                  e.printStackTrace();
                } catch (IllegalAccessException e) {
                  e.printStackTrace();
                } catch (NoSuchMethodException e) {
                  e.printStackTrace();
                } catch (InvocationTargetException e) {
                  e.printStackTrace();
                }
                // Returning false lets Glide put the GIF into imageView and start it; the listener
                // only observes.
                return false;
              }

            })
            .into(imageView);
  }


  /**
   * Callbacks from loadOneTimeGif. gifPlayStart is called when the GIF is ready, and
   * gifPlayComplete once its summed frame delays have elapsed.
   */
  public interface GifListener {
    void gifPlayComplete();
    void gifPlayStart();
  }
}
