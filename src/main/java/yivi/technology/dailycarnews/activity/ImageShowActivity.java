/*
 * Shows a full-screen photo page. initLayout sets the layout, then initViews looks up the pager,
 * text views, back button and tap region. initData requests "picDetail.txt" with PhotoSetParser,
 * but only when context is non-null and a network is available. A tap on the back button or the
 * tap region closes the page.
 */
package yivi.technology.dailycarnews.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.ImagePagerAdapter;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.PhotoSetParser;
import yivi.technology.dailycarnews.view.ImageShowViewPager;

/**
 * 图片显示页面
 */
public class ImageShowActivity extends BaseActivity {

    private ImageButton backButton;
    private RelativeLayout clickableRegion;

    ImageShowViewPager pager;
    TextView pageNumber;

    ImagePagerAdapter adapter;

    ArrayList picList;
    ArrayList<String> detailList;

    TextView photoTitle;
    TextView photoContent;

    /**
     * Holds the result of the network check in initData. It stays false when context is null, so
     * no request is made and picList and detailList stay empty.
     */
    private boolean connected = false;

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    protected void initViews() {
        // Needs the content view from initLayout set first, or every lookup here returns null.
        pager = (ImageShowViewPager) findViewById(R.id.image_pager);
        pageNumber = (TextView) findViewById(R.id.page_number);

        photoTitle = (TextView) findViewById(R.id.photo_title);
        photoContent = (TextView) findViewById(R.id.photo_content);
        clickableRegion = (RelativeLayout) findViewById(R.id.clickable_region);

        backButton = (ImageButton) findViewById(R.id.img_back);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.details_imageshow);
    }

    @Override
    protected void initData() {
        picList = new ArrayList();
        detailList = new ArrayList();

        if (context != null) {
            connected = NetworkUtil.isNetworkAvailable(context);
            if (connected) {
                NetRequest request = new NetRequest();
                request.setUrl("picDetail.txt");
                request.setContext(context);
                request.setHandler(new PhotoSetParser());
                // ImageShowCallback is built with this activity and handles the outcome of the
                // request.
                request(request, 0, new ImageShowCallback(this));
            }
        }
    }

    @Override
    protected void bindListeners() {
        clickableRegion.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the back button and the tap region close the page the same way.
            case R.id.img_back:
            case R.id.clickable_region:
                finish();
                break;
            default:
                break;
        }

    }

}
