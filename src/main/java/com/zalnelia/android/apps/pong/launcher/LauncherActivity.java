/*
 * Runs a launcher screen with two horizontal snapping lists, each paged by its own previous and
 * next arrows, plus close, play and settings buttons. Views, lists, layout managers and the pager
 * helper are Kotlin Lazy values, built on first getValue, and onCreate first touches them after
 * setContentView. A list's current position is always read back from its layout manager's snap
 * position. Arrow visibility is set by the populate methods at creation and by the two scroll
 * listeners afterwards. Play disables the controls, writes both selected ids into the shared
 * GameConfig and starts the game screen. onResume resets that config, reapplies theme colors and
 * re-enables play.
 */
package com.zalnelia.android.apps.pong.launcher;

import item.Item;
import item.ItemView;
import item.PagerHelper;
import item.PagerHelperImpl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import bind.ViewBinder;
import com.zalnelia.android.apps.pong.game.GameActivity;
import com.zalnelia.android.apps.pong.preference.PreferenceActivity;
import com.zalnelia.android.apps.pong.view.SnappyGridLayoutManager;
import config.GameConfig;
import dispatch.Dispatcher;
import dispatch.Dispatcher.Ticket;
import recycler.ItemAdapter;
import settings.GameSettings;
import view.util.StatusBarUtils;
import view.util.ViewUtils;

import res.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the selectable lists and the launch button.
 */
public final class LauncherActivity extends AppCompatActivity {

    private final Lazy closeButton = ViewBinder.INSTANCE.bind(this, R.id.close);

    private final Lazy playButton = ViewBinder.INSTANCE.bind(this, R.id.play);

    private final Lazy settingsButton = ViewBinder.INSTANCE.bind(this, R.id.settings);

    /**
     * This lazy runs findViewById and attaches the layout manager and scroll listener on first
     * use, so first use must come after setContentView. NONE mode skips locking, so it must be
     * used from one thread only.
     */
    private final Lazy topList = createTopList();

    private final Lazy topPrevButton = ViewBinder.INSTANCE.bind(this, R.id.topPrevious);

    private final Lazy topNextButton = ViewBinder.INSTANCE.bind(this, R.id.topNext);

    private final Lazy bottomList = createBottomList();

    private final Lazy bottomPrevButton = ViewBinder.INSTANCE.bind(this, R.id.bottomPrevious);

    private final Lazy bottomNextButton = ViewBinder.INSTANCE.bind(this, R.id.bottomNext);

    /**
     * There are two separate instances from the same factory because a RecyclerView layout manager
     * can be attached to only one RecyclerView at a time.
     */
    private final Lazy topLayoutManager = LazyKt.lazy(this::createLayoutManager);

    private final Lazy bottomLayoutManager = LazyKt.lazy(this::createLayoutManager);

    /**
     * Both adapters share this factory; it makes a new ItemView from whatever context it is given.
     */
    private final ItemAdapter.ViewFactory itemFactory = LauncherActivity::createItemView;

    /**
     * Raw lists of Item objects, which the getters cast back. They are package-visible so the
     * scroll listeners can read their sizes.
     */
    final ArrayList topItems = new ArrayList();

    final ArrayList bottomItems = new ArrayList();

    private final ItemAdapter topAdapter = new ItemAdapter(itemFactory);

    private final ItemAdapter bottomAdapter = new ItemAdapter(itemFactory);

    private final Lazy pagerHelper = LazyKt.lazy(this::createPagerHelper);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the getters below, since they look up views that this layout supplies.
        setContentView(R.layout.launcher);
        getCloseButton().setOnClickListener(this::handleCloseClick);
        getPlayButton().setOnClickListener(this::handlePlayClick);
        getSettingsButton().setOnClickListener(this::handleSettingsClick);

        // Fills both item lists before the adapters are attached below. Populating also sets the
        // first arrow visibility from each layout manager's snap position.
        refreshTopItems();
        refreshBottomItems();

        getTopList().setAdapter(topAdapter);
        getBottomList().setAdapter(bottomAdapter);
        getTopNextButton().setOnClickListener(this::handleTopNextClick);
        getTopPrevButton().setOnClickListener(this::handleTopPrevClick);
        getBottomNextButton().setOnClickListener(this::handleBottomNextClick);
        getBottomPrevButton().setOnClickListener(this::handleBottomPrevClick);

        // Starts the pager helper last, after views, adapters and click handlers are in place.
        getPagerHelper().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the config is reset before play can store new ids.
        GameConfig.getInstance().reset();
        applyTheme();
        // Undoes launchGame's disabled state: play becomes tappable again and the progress view is
        // hidden.
        setControlsEnabled(true);
    }

    private Lazy createTopList() {
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
            final RecyclerView recyclerView = findViewById(R.id.topList);
            recyclerView.setLayoutManager(getTopLayoutManager());
            // The value 1 is RecyclerView.TOUCH_SLOP_PAGING, which selects the paging touch slop
            // instead of the default.
            recyclerView.setScrollingTouchSlop(1);
            recyclerView.addOnScrollListener(new TopScrollListener(LauncherActivity.this));
            return recyclerView;
        });
    }

    private RecyclerView getTopList() {
        return (RecyclerView) topList.getValue();
    }

    View getTopPrevButton() {
        return (View) topPrevButton.getValue();
    }

    /**
     * Returns the snapped item's id, or -1 when the snap position is past the end. For example,
     * three items at position 3 give -1.
     */
    private int getTopCurrentId() {
        final int position = getTopPosition();
        if (position < topItems.size()) {
            return ((Item) topItems.get(position)).getId();
        }
        return -1;
    }

    View getTopNextButton() {
        return (View) topNextButton.getValue();
    }

    /**
     * Returns the dispatcher ticket named by the snapped item's ticket id. It returns null when
     * the position is past the end or the item has no ticket id.
     */
    private Ticket openTopItem() {
        final int position = getTopPosition();
        if (position < topItems.size()) {
            final String ticketId = ((Item) topItems.get(position)).getTicketId();
            if (ticketId != null) {
                final Dispatcher dispatcher = Dispatcher.getInstance(this);
                return dispatcher.findTicket(ticketId);
            }
        }
        return null;
    }

    /**
     * Read fresh from the layout manager on every call; the activity keeps no position of its own.
     */
    int getTopPosition() {
        return getTopLayoutManager().findSnapPosition();
    }

    private SnappyGridLayoutManager getTopLayoutManager() {
        return (SnappyGridLayoutManager) topLayoutManager.getValue();
    }

    private Lazy createBottomList() {
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
            final RecyclerView recyclerView = findViewById(R.id.bottomList);
            recyclerView.setLayoutManager(getBottomLayoutManager());
            recyclerView.setScrollingTouchSlop(1);
            recyclerView.addOnScrollListener(new BottomScrollListener(LauncherActivity.this));
            return recyclerView;
        });
    }

    private RecyclerView getBottomList() {
        return (RecyclerView) bottomList.getValue();
    }

    View getBottomPrevButton() {
        return (View) bottomPrevButton.getValue();
    }

    /**
     * Same lookup as getTopCurrentId, on the bottom list, with -1 past the end.
     */
    private int getBottomCurrentId() {
        final int position = getBottomPosition();
        if (position < bottomItems.size()) {
            return ((Item) bottomItems.get(position)).getId();
        }
        return -1;
    }

    View getBottomNextButton() {
        return (View) bottomNextButton.getValue();
    }

    /**
     * Same lookup as openTopItem, on the bottom list.
     */
    private Ticket openBottomItem() {
        final int position = getBottomPosition();
        if (position < bottomItems.size()) {
            final String ticketId = ((Item) bottomItems.get(position)).getTicketId();
            if (ticketId != null) {
                final Dispatcher dispatcher = Dispatcher.getInstance(this);
                return dispatcher.findTicket(ticketId);
            }
        }
        return null;
    }

    int getBottomPosition() {
        return getBottomLayoutManager().findSnapPosition();
    }

    private SnappyGridLayoutManager getBottomLayoutManager() {
        return (SnappyGridLayoutManager) bottomLayoutManager.getValue();
    }

    private View getCloseButton() {
        return (View) closeButton.getValue();
    }

    private TextView getPlayButton() {
        return (TextView) playButton.getValue();
    }

    private View getSettingsButton() {
        return (View) settingsButton.getValue();
    }

    /**
     * One span, horizontal and not reversed: each column holds a single item, so the grid acts as
     * one sideways row. Both lists get their own instance from here.
     */
    private SnappyGridLayoutManager createLayoutManager() {
        final SnappyGridLayoutManager layoutManager = new SnappyGridLayoutManager(this, 1,
                RecyclerView.HORIZONTAL, false);
        // Gives every position one span, which matches the single span count.
        layoutManager.setSpanSizeLookup(new SingleSpanSizeLookup());
        return layoutManager;
    }

    /**
     * Static, so the shared factory field holds no reference to the activity.
     */
    private static ItemView createItemView(Context context) {
        return new ItemView(context);
    }

    private void handleCloseClick(View view) {
        finish();
    }

    private void handlePlayClick(View view) {
        launchGame();
    }

    private void handleSettingsClick(View view) {
        PreferenceActivity.start(this);
    }

    /**
     * Scrolls one item forward unless already at the last index. With three items, position 2 does
     * nothing.
     */
    private void handleTopNextClick(View view) {
        final int position = getTopPosition();
        if (position < topItems.size() - 1) {
            getTopList().smoothScrollToPosition(position + 1);
        }
    }

    /**
     * Scrolls one item back unless already at position 0.
     */
    private void handleTopPrevClick(View view) {
        final int position = getTopPosition();
        if (position > 0) {
            getTopList().smoothScrollToPosition(position - 1);
        }
    }

    /**
     * Same guard as handleTopNextClick, using the bottom list's size.
     */
    private void handleBottomNextClick(View view) {
        final int position = getBottomPosition();
        if (position < bottomItems.size() - 1) {
            getBottomList().smoothScrollToPosition(position + 1);
        }
    }

    private void handleBottomPrevClick(View view) {
        final int position = getBottomPosition();
        if (position > 0) {
            getBottomList().smoothScrollToPosition(position - 1);
        }
    }

    /**
     * Disables play first; a disabled view does not deliver further clicks while the launch
     * proceeds.
     */
    private void launchGame() {
        setControlsEnabled(false);
        openTopItem();
        openBottomItem();
        final GameConfig config = GameConfig.getInstance();
        // Stores the snapped ids, or -1 for a position past the end, in the shared config
        // singleton.
        config.setPlayerIds(getTopCurrentId(), getBottomCurrentId());
        config.setTickets(null, null);
        final Dispatcher dispatcher = Dispatcher.getInstance(this);
        dispatcher.isActive();
        GameActivity.start(this);
    }

    /**
     * Colors come from the game settings on every resume. The play text takes the background
     * color, and the status bar takes the darker shade.
     */
    private void applyTheme() {
        final GameSettings settings = GameSettings.getInstance(this);
        final int backgroundColor = settings.getBackgroundColor();
        getWindow().getDecorView().setBackgroundColor(backgroundColor);
        StatusBarUtils.setStatusBarColor(this, settings.getDarkBackgroundColor());
        getPlayButton().setTextColor(backgroundColor);
    }

    private void setControlsEnabled(boolean enabled) {
        getPlayButton().setEnabled(enabled);
        // The progress view is the inverse of the controls: shown while disabled, hidden once
        // enabled.
        findViewById(R.id.progress).setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void refreshTopItems() {
        populateTopItems(null);
    }

    /**
     * Rebuilds the list from scratch: three fixed items with ids 0, 1 and 2, then one Item built
     * from null per entry of items. refreshTopItems passes null, so the list always ends up with
     * exactly three.
     */
    private void populateTopItems(List items) {
        topItems.clear();
        topItems.add(new Item(0));
        topItems.add(new Item(1));
        topItems.add(new Item(2));
        if (items != null) {
            for (Object item : items) {
                topItems.add(new Item(null));
            }
        }
        // Gives the adapter the same list object, then sets the arrows. Prev is hidden at position
        // 0, and next is hidden at the last index or beyond. For example, three items at position
        // 0 hide prev and show next.
        topAdapter.setItems(topItems);
        if (getTopPosition() == 0) {
            ViewUtils.setVisibilitySafe(getTopPrevButton(), View.GONE);
        } else {
            ViewUtils.setVisibilitySafe(getTopPrevButton(), View.VISIBLE);
        }
        if (getTopPosition() >= topItems.size() - 1) {
            ViewUtils.setVisibilitySafe(getTopNextButton(), View.GONE);
        } else {
            ViewUtils.setVisibilitySafe(getTopNextButton(), View.VISIBLE);
        }
    }

    private void refreshBottomItems() {
        populateBottomItems(null);
    }

    /**
     * Same rebuild as populateTopItems, on the bottom list and adapter.
     */
    private void populateBottomItems(List items) {
        bottomItems.clear();
        bottomItems.add(new Item(0));
        bottomItems.add(new Item(1));
        bottomItems.add(new Item(2));
        if (items != null) {
            for (Object item : items) {
                bottomItems.add(new Item(null));
            }
        }
        bottomAdapter.setItems(bottomItems);
        if (getBottomPosition() == 0) {
            ViewUtils.setVisibilitySafe(getBottomPrevButton(), View.GONE);
        } else {
            ViewUtils.setVisibilitySafe(getBottomPrevButton(), View.VISIBLE);
        }
        if (getBottomPosition() >= bottomItems.size() - 1) {
            ViewUtils.setVisibilitySafe(getBottomNextButton(), View.GONE);
        } else {
            ViewUtils.setVisibilitySafe(getBottomNextButton(), View.VISIBLE);
        }
    }

    private PagerHelper getPagerHelper() {
        return (PagerHelper) pagerHelper.getValue();
    }

    /**
     * Built on the first getPagerHelper call, which onCreate makes in order to start it.
     */
    private PagerHelper createPagerHelper() {
        return new PagerHelperImpl(new DefaultItemCallback());
    }

}
