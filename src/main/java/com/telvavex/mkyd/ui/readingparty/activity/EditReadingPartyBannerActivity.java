/*
 * Lets the user edit a club's banner of up to three images. initUI reads the club and its list
 * position from the intent, splits the club's "|"-separated imgs into entries marked as already
 * uploaded, shows them in the editable list (BannerImageAdapter) and the LMBanners preview, and
 * creates the upload presenter. New images come from PictureSelector through onActivityResult, and
 * removals go through addPicListener. The upload action sends images that are not yet uploaded one
 * at a time through FileUploadPresenter, each success arriving in setUpLoadResult. Once every
 * entry has a URL, the URLs are joined with "|" and saved with modifyClub, and on success a
 * ReadingPartyEvent carrying the position is posted and the screen finishes.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicImageAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.BannerImageAdapter;
import com.shizhefei.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;

public class EditReadingPartyBannerActivity extends BaseActivity implements FileUploadView
{
    @BindView(R.id.rl_banner_root)
    RelativeLayout rlBannerRoot;
    @BindView(R.id.img_banner_shadow)
    ImageView imgBannerShadow;
    @BindView(R.id.lmbanner)
    LMBanners lmbanner;
    @BindView(andes.android.net.R.id.recyclerView)
    RecyclerView recyclerView;

    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    private BannerImageAdapter bannerAdapter;
    /**
     * The cap is handed to BannerImageAdapter and used to work out remainingCount.
     */
    private int maxSelectCount=3;
    /**
     * Every banner entry in display order: existing images as link entries plus newly picked ones;
     * the link flag marks an entry whose URL is already in uploadedPaths.
     */
    private List<LocalMedia> selectedMedia=new ArrayList<>();
    private DynamicImageAdapter dynamicAdapter;
    /**
     * maxSelectCount minus the entries already held, recomputed after each change; with two
     * existing images it is 1, and that is the most the picker allows.
     */
    private int remainingCount;
    private FileUploadPresenter uploadPresenter;
    /**
     * Index into selectedMedia of the image being uploaded; uploadImages sets it and
     * setUpLoadResult advances it after each success.
     */
    private int uploadIndex;
    /**
     * Remote URLs, starting with the club's existing images; when its size equals selectedMedia's,
     * everything is uploaded and the banner can be saved.
     */
    private List<String> uploadedPaths=new ArrayList<>();
    /**
     * The caller's list position, read from the intent and sent back in the ReadingPartyEvent so
     * the caller can match the result.
     */
    private int position;
    /**
     * Paths the LMBanners preview shows: remote URLs for existing images, local files for newly
     * picked ones.
     */
    private ArrayList<String> bannerUrls=new ArrayList<>();

    public static void startActivity(Activity context,ReadingPartyDetailResponse.ClubInfoEntity data,int position){
        Intent intent=new Intent(context,EditReadingPartyBannerActivity.class);
        // The club is read back with getParcelableExtra under the same "data" key.
        intent.putExtra("data",data);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity()
    {
        return this;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_edit_reading_party_banner;
    }

    @Override
    protected void initUI(Bundle savedInstanceState)
    {
        clubInfo=getIntent().getParcelableExtra("data");
        position=getIntent().getIntExtra("position",0);

        // Computed before initBanner, which recomputes it after adding the existing images.
        remainingCount = maxSelectCount - selectedMedia.size();
        initTitleBar();
        // The list must be set up first, because initBanner passes selectedMedia to bannerAdapter.
        initRecyclerView();
        initBanner();

        // Passing this as the FileUploadView routes each upload result to setUpLoadResult.
        uploadPresenter = new FileUploadPresenter(this,thisActivity);
    }

    private void initBanner()
    {
        if(!TextUtils.isEmpty(clubInfo.imgs)){
            // The character class splits on a literal pipe, since a bare "|" would be regex
            // alternation; "a|b|c" gives three paths.
            String[] paths = clubInfo.imgs.split("[|]");
            bannerUrls.addAll(Arrays.asList(paths));
            for (int i=0;i<paths.length;i++){
                LocalMedia localMedia=new LocalMedia();
                localMedia.setCompressed(false);
                // Link entries are skipped by uploadImages, and their paths already sit in
                // uploadedPaths, so they count as uploaded.
                localMedia.setLink(true);
                localMedia.setPath(paths[i]);
                selectedMedia.add(localMedia);
                uploadedPaths.add(paths[i]);
            }
            remainingCount=maxSelectCount-selectedMedia.size();
            bannerAdapter.setList(selectedMedia);
            bannerAdapter.notifyDataSetChanged();
        }
        // The preview's item click is wired to an empty handler, so tapping the preview does
        // nothing.
        dynamicAdapter = new DynamicImageAdapter(thisActivity, "2", new DynamicImageAdapter.BannerItemOnClickListener()
        {
            @Override
            public void onBannerItemClick(LMBanners banner, Context context, int position, String data)
            {

            }
        });

        lmbanner.setAdapter(dynamicAdapter,bannerUrls);
        // The page indicator only shows when there is more than one image to page through.
        if (bannerUrls.size() > 1){
            lmbanner.showIndicatorLayout();
        }else {
            lmbanner.hideIndicatorLayout();
        }
    }

    private void initTitleBar()
    {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("编辑轮播图");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        titleBarLayout.setActionTextColor(getResources().getColor(R.color.color_text1));
        // The text action is the only way to start uploading and saving.
        titleBarLayout.addAction(new TitleBarLayout.TextAction("上传")
        {
            @Override
            public void performAction(View view)
            {
                uploadImages();
            }
        });
    }

    private void uploadImages()
    {
        // Nothing is selected, so only a hint is shown and nothing is saved.
        if(selectedMedia.size()==0){
            ToastUtils.showShort("请添加图片");
        }else if(uploadedPaths.size()==selectedMedia.size()){//表示全都上传完毕
            // Joins the URLs in list order, for example ["a","b"] becomes "a|b", the same format
            // initBanner splits.
            StringBuilder builder=new StringBuilder();
            for (int i=0;i<uploadedPaths.size();i++){
                builder.append(uploadedPaths.get(i));
                if(i!=uploadedPaths.size()-1){
                    builder.append("|");
                }
            }
            saveBanner(builder.toString());
        }else{//没有全部上传完毕
            if(selectedMedia.size()==0) return;

            // Finds the first entry that is not a link, starts its upload and returns; later
            // uploads are chained from setUpLoadResult.
            for(int i=0;i<selectedMedia.size();i++)
            {
                uploadIndex=i;
                if(!selectedMedia.get(uploadIndex).isLink())
                {
                    String path;
                    if (selectedMedia.get(uploadIndex).isCompressed())
                    {
                        path = selectedMedia.get(uploadIndex).getCompressPath();
                        LogUtils.i("zjz","压缩过"+uploadIndex+"：path="+path);
                    } else
                    {
                        path = selectedMedia.get(uploadIndex).isCut() ? selectedMedia.get(uploadIndex).getCutPath() : selectedMedia.get(uploadIndex).getPath();
                        LogUtils.i("zjz","未压缩过"+uploadIndex+"：path="+path);
                    }
                    // A compressed image uploads its compressed file, a cropped one its cropped file,
                    // otherwise the original path.
                    uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", path, "", "");
                    return;
                }
            }
        }
    }

    /**
     * Wraps the joined paths as {"imgs":"a|b"}; an empty string yields "{}", and a JSONException
     * is only printed.
     */
    private String buildImgsJson(String imgs)
    {
        JSONObject jsonObject=new JSONObject();
        try
        {
            if (!TextUtils.isEmpty(imgs))
            {
                jsonObject.put("imgs", imgs);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void initRecyclerView()
    {
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(thisActivity));
        // 20 dp of space goes between list items.
        SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        recyclerView.addItemDecoration(spaceDecoration);
        // addPicListener handles both the add-picture and delete callbacks from the adapter.
        bannerAdapter = new BannerImageAdapter(this, addPicListener);
        bannerAdapter.setSelectMax(maxSelectCount);
        bannerAdapter.setOnItemClickListener(new BannerImageAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, View v)
            {
                // The media type is worked out, but the image case takes no action, so tapping an
                // item has no effect.
                if (selectedMedia.size() > 0)
                {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType)
                    {
                        case PictureConfig.TYPE_IMAGE:

                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(bannerAdapter);
    }

    /**
     * type 0 opens the picker; type 1 deletes the entry at position from the adapter's list, the
     * preview URLs and, when present, the uploaded URLs.
     */
    private BannerImageAdapter.onAddPicClickListener addPicListener=new BannerImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type){
                case 0://选取图片
                    requestStorageThenPick();
                    break;
                case 1://删除图片
                    bannerAdapter.getList().remove(position);
                    bannerAdapter.notifyItemRemoved(position);
                    bannerAdapter.notifyItemRangeChanged(position, bannerAdapter.getList().size());
                    LogUtils.i("zjz", " selectList.size()=" + selectedMedia.size());
                    remainingCount = maxSelectCount - selectedMedia.size();
                    bannerUrls.remove(position);
                    // A freshly picked image has no URL yet, so uploadedPaths is only trimmed when
                    // it has an entry at that index.
                    if(uploadedPaths.size()!=0&&uploadedPaths.size()>position){
                        uploadedPaths.remove(position);
                    }
                    // The preview is rebuilt from the shortened bannerUrls, and the indicator
                    // follows the same more-than-one rule as in initBanner.
                    lmbanner.setAdapter(dynamicAdapter,bannerUrls);
                    if(bannerUrls.size()>1){
                        lmbanner.showIndicatorLayout();
                    }else{
                        lmbanner.hideIndicatorLayout();
                    }
                    break;
            }
        }
    };

    private void requestStorageThenPick()
    {
        // The gallery is only opened after storage permission is granted.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener()
        {
            @Override
            public void onPermissionGranted()
            {
                openPictureSelector();
            }
        });
    }

    private void openPictureSelector()
    {
        // maxSelectNum(remainingCount) keeps the total at or below maxSelectCount; picks are
        // cropped at 19:8 and compressed, and the result comes back to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(remainingCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(19, 8)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(null)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media:images){
                        LogUtils.i("zjz","media="+media.getPath());
                        selectedMedia.add(media);
                        // A cropped but uncompressed image uses its crop path, any compressed
                        // image uses its compressed path, and anything else its original path;
                        // cropped and compressed therefore gives the compressed path.
                        String path=media.isCut() && !media.isCompressed() ? media.getCutPath() : media.isCompressed()|| (media.isCut() && media.isCompressed())
                                ? media.getCompressPath() : media.getPath();
                        bannerUrls.add(path);
                    }
                    LogUtils.i("zjz", "selectList.size=" + selectedMedia.size());
                    // After the new picks, remainingCount drops, for example from 3 to 1 after two
                    // images.
                    remainingCount= maxSelectCount -selectedMedia.size();
                    bannerAdapter.setList(selectedMedia);
                    bannerAdapter.notifyDataSetChanged();
                    lmbanner.setAdapter(dynamicAdapter,bannerUrls);
                    if(bannerUrls.size()>1){
                        lmbanner.showIndicatorLayout();
                    }else{
                        lmbanner.hideIndicatorLayout();
                    }
            }
        }
    }

    @Override
    public void setUpLoadResult(boolean isSuccess, String url)
    {
        if(isSuccess){
            // uploadIndex moves to the next entry after each success; link entries are not skipped
            // here, unlike in uploadImages. An uploaded entry is marked as a link so a retry skips it.
            selectedMedia.get(uploadIndex).setLink(true);
            uploadIndex++;
            uploadedPaths.add(url);
            // While entries remain, the next image is uploaded, chaining one upload per success.
            if(uploadIndex<selectedMedia.size()){
                String path;
                if (selectedMedia.get(uploadIndex).isCompressed())
                {
                    path = selectedMedia.get(uploadIndex).getCompressPath();
                    LogUtils.i("zjz","压缩过"+uploadIndex+"：path="+path);
                } else
                {
                    path = selectedMedia.get(uploadIndex).isCut() ? selectedMedia.get(uploadIndex).getCutPath() : selectedMedia.get(uploadIndex).getPath();
                    LogUtils.i("zjz","未压缩过"+uploadIndex+"：path="+path);
                }
                uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", path, "", "");
            }
            // When every entry has a URL, they are joined with "|" and the banner is saved, as in
            // uploadImages.
            if(uploadedPaths.size()==selectedMedia.size()){
                StringBuilder builder=new StringBuilder();
                for (int i=0;i<uploadedPaths.size();i++){
                    builder.append(uploadedPaths.get(i));
                    if(i!=uploadedPaths.size()-1){
                        builder.append("|");
                    }
                }
                saveBanner(builder.toString());
            }
        }
    }

    private void saveBanner(String imgs)
    {
        String jsonStr = buildImgsJson(imgs);
        // The JSON body is encoded with Utils.encodeString and sent for this club's clubid.
        ApiUtils.modifyClub(thisActivity, clubInfo.clubid, Utils.encodeString(jsonStr),new DefaultObserver<BaseResponse>(thisActivity)
        {
            @Override
            public void onSuccess(BaseResponse baseResponse)
            {
                ToastUtils.showShort("上传成功");
                // The picker cache is cleared once the banner is saved.
                PictureFileUtils.deleteCacheDirFile(EditReadingPartyBannerActivity.this);
                // The event carries the saved "|"-joined string and the caller's position before
                // the screen closes.
                EventBus.getDefault().post(new ReadingPartyEvent("edit_banner_success",imgs,EditReadingPartyBannerActivity.this.position));
                finish();
            }

            @Override
            public void onFail(BaseResponse baseResponse)
            {
                // Failures are left to DefaultObserver's default handling; the screen stays open
                // so the user can try again.
                super.onFail(baseResponse);
            }
        });
    }
}
