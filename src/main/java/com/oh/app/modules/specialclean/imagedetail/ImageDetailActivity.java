/*
 * Shows cached junk files of one type on up to three pages and lets the user pick files and delete
 * them. onCreate reads the title, item key and junk type from the launching Intent. It then
 * empties JunkInfoCache's cached list and sorts each entry by its name into pictureList, videoList
 * or otherList. Each list goes to its own JunkDetailFragment, stored in pageFragments under its
 * page index. The ViewPager and TabLayout show those fragments. Page changes, fragment actions and
 * finished deletions all call updateSelectedSize, which recomputes the bottom button's total for
 * the current page; the button opens the dialog built by showDeleteDialog.
 */
package com.oh.app.modules.specialclean.imagedetail;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.FileJunkInfo;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.accessibility.ActionListener;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import nc.renaelcrepus.accessibility.CleanImageSection;
import nc.renaelcrepus.accessibility.CollectionUtils;
import androidx.fragment.app.FragmentPagerAdapter;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.ImageDetailItem2;
import nc.renaelcrepus.accessibility.JunkDetailFragment;
import nc.renaelcrepus.accessibility.JunkInfoCache;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiUtils;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;
import androidx.appcompat.app.AlertDialog;

/**
 * Implements ActionListener so the page fragments, whose listener is set to this activity, can
 * report changes through onAction.
 */
public final class ImageDetailActivity extends DialogBaseActivity implements ActionListener {

    /**
     * Intent extra key for the toolbar title.
     */
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent extra key for the item key that becomes sourceName.
     */
    public static final String EXTRA_ITEM_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent extra key for the int junk type; a missing value reads as -1.
     */
    public static final String EXTRA_JUNK_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public BottomButtonLayout bottomButtonLayout;
    /**
     * Maps page index to fragment: 0 shows pictureList, 1 videoList and 2 otherList, and page 2 is
     * left out when junkType is 6. The adapter and every size update look fragments up by pager
     * position, so the keys must stay contiguous from 0.
     */
    public final SparseArray<JunkDetailFragment> pageFragments = new SparseArray<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Item key from the Intent, or empty when the extra is absent; it is logged through Analytics
     * when the screen is left by back or up.
     */
    public String sourceName = "";

    /**
     * Filled once in onCreate from the cached junk and handed to the fragment of the matching
     * page.
     */
    public final List<AppJunkInfo> pictureList = new ArrayList<>();
    public final List<AppJunkInfo> videoList = new ArrayList<>();
    public final List<AppJunkInfo> otherList = new ArrayList<>();
    /**
     * Type code from the Intent. -1 closes the screen at once, 6 drops the third page, 7 moves one
     * name group from video to other, and the values 1, 3, 5, 6 and 7 pick the tab titles.
     */
    public int junkType;


    /**
     * 显示删除提示框
     *
     * @param imageDetailActivity ImageDetailActivity
     * @param view 点击清理按钮的View
     */
    public static final void showDeleteDialog(final ImageDetailActivity imageDetailActivity, View view) {
        Preconditions.checkNotNullParameter(imageDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Acts only on the fragment of the page shown now; if that page has no fragment, the click
        // does nothing.
        SparseArray<JunkDetailFragment> pageFragments = imageDetailActivity.pageFragments;
        ViewPager viewPager1 = imageDetailActivity.viewPager;
        if (viewPager1 == null) {
            // throwUninitialized is followed by throw null, so the method never goes on with a
            // null field even if the helper returns.
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        JunkDetailFragment fragment = pageFragments.get(viewPager1.getCurrentItem());
        if (fragment == null) {
            return;
        }

        // Reference to refreshActivitySize, run after the selected files are deleted
        final class RefreshSizeReference extends FunctionReferenceImpl implements Function0 {
            @Override
            public Unit invoke() {
                ImageDetailActivity.refreshActivitySize((ImageDetailActivity) receiver);
                return Unit.INSTANCE;
            }

            public RefreshSizeReference(Object receiver) {
                // Passes arity 0 and the given activity as the bound receiver, so invoke calls
                // refreshActivitySize on that same activity.
                super(0, receiver, ImageDetailActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }
        }
        // Handed to onCleanClick so that, after a deletion, the bottom button total is recomputed
        // from the page's remaining items.
        Function0<Unit> callback = new RefreshSizeReference(imageDetailActivity);
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        DialogBaseActivity dialogBaseActivity = fragment.activity;
        if (dialogBaseActivity == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The dialog is inflated, built and shown through the fragment's own activity field, which
        // must already be set; otherwise throwUninitialized is reached.
        View dialogView = LayoutInflater.from(dialogBaseActivity).inflate(com.oh.app.R.layout.dialog_delete_photos, null);
        // The two views of the inflated layout are wired to the fragment's onBackClick and
        // onCleanClick handlers, and only the second one gets the refresh callback.
        dialogView.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm).setOnClickListener(v -> JunkDetailFragment.onBackClick(fragment, v));
        dialogView.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn).setOnClickListener(v -> JunkDetailFragment.onCleanClick(fragment, callback, v));

        DialogBaseActivity dialogBaseActivity2 = fragment.activity;
        if (dialogBaseActivity2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogBaseActivity2, com.oh.app.R.style.custom_dialog);
        builder.setView(dialogView);
        // Cancelable, so the back key can close the dialog without anything being deleted.
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Dialog alertDialog = dialog;
        DialogBaseActivity dialogBaseActivity3 = fragment.activity;
        if (dialogBaseActivity3 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        dialogBaseActivity3.showDialog(alertDialog);
        // The size is set after the dialog is shown; if the window is null, the dialog keeps its
        // default size.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Width is the screen width less 48 dp and height is a fixed 216 dp. On a 1080-pixel-wide
        // screen where 48 dp is 144 pixels, the dialog is 936 pixels wide.
        window.setLayout(UiUtils.getScreenWidth() - CollectionUtils.dpToPx(48), CollectionUtils.dpToPx(216));
    }

    /**
     * 更新当前选中状态-删除的文件总大小显示
     */
    public final void updateSelectedSize() {
        // Reads the fragment at the current pager position and returns with the button unchanged
        // if there is none; viewPager must already be assigned, so this runs only after onCreate
        // has set it.
        JunkDetailFragment junkDetailFragment = pageFragments.get(viewPager.getCurrentItem());
        if (junkDetailFragment == null) {
            return;
        }
        long itemsSize = 0;
        // Sums junkInfo.size over every item whose checkState is 0, across all sections of this
        // page only. For example, two sections holding such items of 2,000,000 and 500,000 bytes,
        // plus items in other states, give itemsSize 2,500,000.
        for (CleanImageSection section : junkDetailFragment.sections) {
            long sectionItemSize = 0;
            for (ImageDetailItem2 item : section.items) {
                if (item.checkState == 0) {
                    sectionItemSize += item.junkInfo.size;
                }
            }
            itemsSize += sectionItemSize;
        }
        // A page with nothing counted gives 0, so setPositive(false) is called while the label
        // still shows the formatted zero size.
        bottomButtonLayout.setPositive(itemsSize > 0);
        bottomButtonLayout.getFlashButton().setText(getString(com.oh.app.R.string.wx_clean_detail_delete_size_button_title, SizeFormatter.INSTANCE.format(itemsSize, true)));
    }

    /**
     * Static bridge used by the page-change listener and by the callback reference that
     * showDeleteDialog hands to the fragment.
     */
    public static final void refreshActivitySize(ImageDetailActivity imageDetailActivity) {
        imageDetailActivity.updateSelectedSize();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.oh.app.R.layout.activity_special_clean_image_detail);

        // Makes the status bar transparent over a green color overlay and a dim layer.
        Dimens helper = Dimens.Companion.create(this);
        helper.setTransparentStatusBar();
        helper.addColorOverlay(ContextCompat.getColor(this, com.oh.app.R.color.primary_green));
        helper.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        // The root gets top padding equal to the status bar height so that content starts below
        // the transparent bar.
        findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m).setPadding(0, Dimens.statusBarHeight, 0, 0);


        View toolbarView = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g);
        Preconditions.checkNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        // The toolbar becomes the action bar with the up arrow, whose home id is handled in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // The title is null when there is no Intent or no title extra.
        toolbar.setTitle(intent == null ? null : intent.getStringExtra(EXTRA_TITLE));

        View bottomView = findViewById(com.oh.app.R.id.bottom_button_layout);
        Preconditions.checkNotNull(bottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        bottomButtonLayout = (BottomButtonLayout) bottomView;

        Intent intent2 = getIntent();
        String itemKey;
        if (intent2 == null || (itemKey = intent2.getStringExtra(EXTRA_ITEM_KEY)) == null) {
            itemKey = "";
        }
        sourceName = itemKey;

        Intent intent3 = getIntent();
        // A missing Intent or a missing extra both yield -1, and the screen finishes before any
        // list, fragment or view is set up.
        junkType = intent3 == null ? -1 : intent3.getIntExtra(EXTRA_JUNK_TYPE, -1);
        if (junkType == -1) {
            finish();
            return;
        }

        JunkInfoCache junkInfoCache = JunkInfoCache.instance;
        // Clears pendingJunk, then copies cachedJunk and clears it, so the cache is emptied and
        // the entries live on only in this screen's lists.
        JunkInfoCache.pendingJunk.clear();
        JunkInfoCache cache = JunkInfoCache.instance;
        ArrayList cachedList = new ArrayList(JunkInfoCache.cachedJunk);
        JunkInfoCache.cachedJunk.clear();

        // Each entry's name picks its list. The hash code narrows the choice to one case and
        // equals confirms it, so a name with the same hash but different text falls to continue.
        // Names that match no case are skipped and end up in no list.
        for (Object element : new ArrayList<>(cachedList)) {
            // Entries are cast to AppJunkInfo, so an element of any other type would throw
            // ClassCastException here.
            FileJunkInfo junkInfo = (AppJunkInfo) element;
            String name = junkInfo.name;
            List targetList;
            switch (name.hashCode()) {
                case -2115508002:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoList;
                    break;
                case -2083081217:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = otherList;
                    break;
                case -2008381255:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoList;
                    break;
                case -1688539568:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = otherList;
                    break;
                case -1234168218:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureList;
                    break;
                case -1202749732:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureList;
                    break;
                case -679540765:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureList;
                    break;
                case -435987745:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoList;
                    break;
                case -262550850:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    // This is the only name whose list depends on junkType: otherList for type 7
                    // and videoList otherwise.
                    if (junkType == 7) {
                        targetList = otherList;
                        break;
                    }
                    targetList = videoList;
                    break;
                case 689461592:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureList;
                    break;
                case 888289212:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = otherList;
                    break;
                case 1477720034:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoList;
                    break;
                case 1780786337:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoList;
                    break;
                case 1794956104:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoList;
                    break;
                case 1854748366:
                    if (!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureList;
                    break;
                default:
                    continue;
            }
            // Entries keep their cache order within each list.
            targetList.add(junkInfo);
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNull(supportFragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FragmentManager fragmentManager = supportFragmentManager;
        // A fragment the manager restored under this tag is reused, or else a new one is made.
        // Either way its listener and data are set again, because the lists are rebuilt on each
        // onCreate.
        JunkDetailFragment pictureFragment = (JunkDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (pictureFragment == null) {
            pictureFragment = new JunkDetailFragment();
        }
        pictureFragment.listener = this;
        pictureFragment.setJunkData(junkType, pictureList);
        pageFragments.put(0, pictureFragment);

        JunkDetailFragment videoFragment = (JunkDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (videoFragment == null) {
            videoFragment = new JunkDetailFragment();
        }
        videoFragment.listener = this;
        videoFragment.setJunkData(junkType, videoList);
        pageFragments.put(1, videoFragment);

        // Type 6 gets only two pages, so the adapter count is 2 and no tab index 2 exists.
        if (junkType != 6) {
            JunkDetailFragment otherFragment = (JunkDetailFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (otherFragment == null) {
                otherFragment = new JunkDetailFragment();
            }
            otherFragment.listener = this;
            otherFragment.setJunkData(junkType, otherList);
            // Key 2, the third page.
            pageFragments.put(3- 1, otherFragment);
        }

        View pagerView = findViewById(com.oh.minitools.R.id.view_pager);
        Preconditions.checkNotNull(pagerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewPager = (ViewPager) pagerView;

        // Behavior 1 resumes only the visible page. Count and items come straight from
        // pageFragments, so each position must equal a key from 0 to size minus 1.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                return pageFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                Fragment fragment = pageFragments.get(i);
                // A missing key for a position fails this check.
                Preconditions.checkNotNull(fragment,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return fragment;
            }
        });
        // The total is recomputed on page selection and on every scroll callback, so it follows
        // the current item during a swipe.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageSelected(int i) {
                refreshActivitySize(ImageDetailActivity.this);
            }

            @Override
            public void onPageScrolled(int i, float f, int offsetPixels) {
                refreshActivitySize(ImageDetailActivity.this);
            }
        });
        // A limit of 2 keeps all three pages alive around whichever page is current, so their
        // fragments and selections persist.
        viewPager.setOffscreenPageLimit(3 - 1);
        View tabView = findViewById(com.oh.minitools.R.id.tab_layout);
        Preconditions.checkNotNull(tabView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        tabLayout = (TabLayout) tabView;
        tabLayout.setTabTextColors(ContextCompat.getColor(this, com.oh.app.R.color.white_72_transparent), ContextCompat.getColor(this, com.oh.app.R.color.white_color));
        // setupWithViewPager rebuilds the tabs from the adapter, one per page, so the titles are
        // applied only after its last call below.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, com.oh.app.R.color.white_color));
        tabLayout.setupWithViewPager(viewPager);
        int tabCount = tabLayout.getTabCount();
        int index = 0;
        while (index < tabCount) {
            int next = index + 1;
            TabLayout tabLayout2 = tabLayout;
            if (tabLayout2 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            TabLayout.Tab tabAt = tabLayout2.getTabAt(index);
            if (tabAt != null) {
                int titleRes = 0;
                // Titles depend on junkType and tab index. Types other than 1, 3, 5, 6 and 7 keep
                // the text that setupWithViewPager gave, and types 6 and 7 use overlapping strings
                // in different orders.
                switch (junkType) {
                    case 5:
                        if (index == 0) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_emoji_download;
                        } else if (index == 1) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_emoji_collect;
                        } else if (index == 2) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_emoji_browse;
                        }
                        if (titleRes != 0) {
                            tabAt.setText(titleRes);
                        }

                        break;
                    case 3:
                        if (index == 0) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_picture_1;
                        } else if (index == 1) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_picture_2;
                        } else if (index == 2) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_picture_3;
                        }
                        if (titleRes != 0) {
                            tabAt.setText(titleRes);
                        }

                        break;
                    case 1:
                        if (index == 0) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_1;
                        } else if (index == 1) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_2;
                        } else if (index == 2) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_3;
                        }
                        if (titleRes != 0) {
                            tabAt.setText(titleRes);
                        }

                        break;
                    case 6:
                        if (index == 0) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_2;
                        } else if (index == 1) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_3;
                        } else if (index == 2) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_4;
                        }
                        if (titleRes != 0) {
                            tabAt.setText(titleRes);
                        }

                        break;
                    case 7:
                        if (index == 0) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_2;
                        } else if (index == 1) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_4;
                        } else if (index == 2) {
                            titleRes = com.oh.app.R.string.wx_clean_detail_tab_title_chat_video_3;
                        }
                        if (titleRes != 0) {
                            tabAt.setText(titleRes);
                        }

                        break;
                }
            }
            index = next;
        }

        TabLayout tabLayout3 = tabLayout;
        if (tabLayout3 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Moves the pager to the selected tab's position; unselect and reselect do nothing.
        final class TabClickListener implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

            public TabClickListener() {}

            @Override
            public void onTabSelected(TabLayout.Tab gVar) {
                if (gVar == null) {
                    return;
                }
                ViewPager viewPager2 = viewPager;
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(gVar.getPosition());
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab gVar) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab gVar) {
            }
        }
        TabClickListener tabClickListener = new TabClickListener();
        tabLayout3.addOnTabSelectedListener(tabClickListener);
        // Sets the button label once before any interaction, from page 0.
        updateSelectedSize();
        BottomButtonLayout buttonLayout = bottomButtonLayout;
        if (buttonLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }

        // The bottom button opens the delete dialog for whichever page is current when it is
        // clicked.
        buttonLayout.getFlashButton().setOnClickListener(v -> showDeleteDialog(this, v));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // HashUtils.getItemId supplies the id that is compared with the up arrow's home id. On a
        // match the screen finishes and sourceName is logged, and super runs in every case.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
            Analytics.logDebug(Preconditions.requireNotNull(sourceName,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onAction() {
        // Called by the page fragments through the listener set in onCreate, so any change they
        // report refreshes the total for the current page.
        updateSelectedSize();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs sourceName after the default back handling has run.
        Analytics.logDebug(Preconditions.requireNotNull(sourceName,
                StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
