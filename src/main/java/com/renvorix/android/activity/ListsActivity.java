/*
 * Loads a user's Twitter lists through a UserLists QueryTask and shows them in a pull-to-refresh
 * list. viewBinder fills each List row, taking profile images from the shared "BitmapStore"
 * loader. When the loader reports a bitmap through onGet, the adapter is notified so rows are
 * bound again and pick up newly cached images. Images that arrive after first being missing fade
 * in. The loader listener is attached in onCreate and onResume, and in onPause it is detached and
 * pending loads are cleared. Tapping a list opens its messages in UMessageCollageActivity.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bogdwellers.android.loader.HandlerDispatcher;
import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.QueryTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.ResultListener;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.twitter.UserLists;
import com.bogdwellers.android.social.twitter.entity.List;
import com.bogdwellers.android.social.twitter.entity.User;
import com.bogdwellers.android.widget.ItemBinder;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renvorix.android.AnimIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.ProtectedOAuthTokenHolder;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.ui.DialogHelper;
import com.renvorix.android.widget.FooterAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ListsActivity extends RefreshableListActivity implements StoreListener<URL, Bitmap>, ResultListener {
  private UserLists twitterClient;
  private QueryTask loadListsTask;

  private FooterAdapter listAdapter;

  ThreadedLoader bitmapStore;
  /**
   * Worked out lazily from the first inflated row's image view, then reused for every row.
   */
  UImage.Quality imageQuality;
  /**
   * Users whose image was not cached when their row was bound; used with loadedImageUsers to
   * decide when to play the fade-in.
   */
  Set missingImageUsers = new HashSet();
  /**
   * Users whose image has already arrived once, so later misses for them do not mark them missing
   * again.
   */
  Set loadedImageUsers = new HashSet();

  private ItemBinder viewBinder = new ItemBinder() {
    @Override public void initView(View view) {
      // Only the first initView call computes the quality, because later rows share the same
      // layout.
      if (imageQuality == null) {
        ImageView profileImage = (ImageView) view.findViewById(ViewIds.profile_image);
        imageQuality = UImage.Quality.fromView(profileImage, true);
      }
    }

    @Override public View bindView(View view, Object item) {
      List list = (List) item;
      UUser user = User.convert(list.user);

      // Set profile picture
      final UImage profileImage = user.getProfileImage();
      final ImageView profileImageView = (ImageView) view.findViewById(ViewIds.profile_image);
      final UImage.Version[] imageVersions = profileImage.getVersions();
      // First the version closest to the view's quality is tried. If that bitmap is not cached,
      // another reachable version of the same image is looked up and tried instead.
      UImage.Version defaultVersion = ImageVersions.closestVersion(imageVersions, imageQuality);
      URL imageUrl = ImageVersions.parseUrl(defaultVersion);
      Bitmap cachedImage = (Bitmap) bitmapStore.get(imageUrl);

      if (cachedImage == null) {
        UImage.Version version = ImageVersions.findReachableVersion(bitmapStore, imageVersions);
        if (version != null) {
          imageUrl = ImageVersions.parseUrl(version);
          cachedImage = (Bitmap) bitmapStore.get(imageUrl);
        }
      }

      if (cachedImage != null) {
        profileImageView.setImageBitmap(cachedImage);
        // remove returns true only if the user was marked missing, so the fade-in plays once, when
        // the image first appears after a miss.
        if (missingImageUsers.remove(user)) {
          loadedImageUsers.add(user);
          profileImageView.startAnimation(AnimationUtils.loadAnimation(ListsActivity.this, AnimIds.fade_in));
        }
      } else {
        if (!loadedImageUsers.contains(user)) missingImageUsers.add(user);
        // While no bitmap is available, the row shows a transparent placeholder; a later onGet
        // with a bitmap triggers rebinding.
        profileImageView.setImageResource(android.R.color.transparent);
      }

      ((TextView) view.findViewById(ViewIds.text)).setText(list.name);

      TextView description = (TextView) view.findViewById(ViewIds.description);
      // An empty description is hidden with GONE so it takes no space in the row.
      description.setVisibility((list.description.length() > 0) ? View.VISIBLE : View.GONE);
      description.setText(list.description);

      ((TextView) view.findViewById(ViewIds.by_user))
          .setText(String.format(getResources().getString(StringIds.text_by), list.user.screen_name));
      return view;
    }

    @Override public int getLayoutId() {
      return LayoutIds.item_list;
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The adapter starts empty. Registering the binder for List.class lets the adapter bind list
    // items with viewBinder.
    listAdapter = new FooterAdapter(this, new ArrayList());
    listAdapter.registerBinder(List.class, viewBinder);
    listView.setAdapter(listAdapter);

    RenvorixApp app = (RenvorixApp) getApplication();
    bitmapStore = (ThreadedLoader) app.getCached("BitmapStore");
    // Kept in a field so onResume can reattach the same dispatcher after onPause detaches it.
    bitmapListener = new HandlerDispatcher(this);
    bitmapStore.setListener(bitmapListener);

    ProtectedOAuthTokenHolder authToken = app.getTokenHolder();
    twitterClient = new UserLists(RenvorixApp.api, authToken);

    fetchLists(getIntent());
  }

  private HandlerDispatcher bitmapListener;

  @Override protected void onResume() {
    super.onResume();
    bitmapStore.setListener(bitmapListener);
  }

  @Override protected void onPause() {
    super.onPause();
    bitmapStore.setListener(null);
    // Queued image loads are dropped while the screen is not visible.
    bitmapStore.clearPending();
  }

  private void fetchLists(Intent intent) {
    Uri intentUri = intent.getData();
    Uri.Builder uriBuilder = twitterClient.getQuerySpec().getUri().buildUpon();
    // user_id takes priority over screen_name. For data "?screen_name=foo&user_id=42" only
    // user_id=42 is appended. With no data or neither parameter, the bare endpoint Uri is queried.
    if (intentUri != null) {
      String userId = intentUri.getQueryParameter("user_id");
      String username = intentUri.getQueryParameter("screen_name");
      if (userId != null) uriBuilder.appendQueryParameter("user_id", userId);
      else if (username != null) uriBuilder.appendQueryParameter("screen_name", username);
    }
    Uri builtUri = uriBuilder.build();
    loadListsTask = new QueryTask(twitterClient);
    loadListsTask.setListener(this);
    loadListsTask.execute(builtUri);
    // The footer is shown only when the pull-to-refresh header is not already showing progress.
    if (!listView.isRefreshing()) listAdapter.showFooter();
  }

  private void showLists(java.util.List lists) {
    listAdapter.clear();
    // The raw list is cast unchecked to typed List entities, and the adapter is cleared first so a
    // refresh replaces rows rather than appending.
    for (List list : (java.util.List<List>) lists) listAdapter.add(list);
    // Pull-to-refresh from the top is enabled once lists have been shown.
    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      List selectedList = (List) parent.getAdapter().getItem(position);
      // The list's string id builds the messages Uri, and its name goes along as the "name" extra.
      Uri listUri = RenvorixUris.listOf(selectedList.id_str);
      Intent listIntent = new Intent(this, UMessageCollageActivity.class);
      listIntent.setData(listUri);
      listIntent.putExtra("name", selectedList.name);
      startActivity(listIntent);
    } catch (ClassCastException e) {
      // Ignore clicks on items that are not lists.
    }
  }

  @Override public void onRefresh(PullToRefreshBase refreshView) {
    // A refresh re-reads the launching intent, so it fetches the same user's lists again.
    if (refreshView == listView) fetchLists(getIntent());
  }

  @Override public void onSuccess(ApiTask task, Response response) {
    if (task == loadListsTask) {
      // The response body is expected to be an array of List entities. The refresh indicator is
      // closed before the rows are replaced.
      List[] lists = (List[]) response.getBody();
      if (listView.isRefreshing()) listView.onRefreshComplete();
      showLists(Arrays.asList(lists));
    }
  }

  @Override public void onFailure(ApiTask task, Response response) {
    if (task == loadListsTask) {
      if (listView.isRefreshing()) listView.onRefreshComplete();
      // On failure the current rows stay in place and only an error dialog is shown.
      DialogHelper.showErrorDialog(this, StringIds.text_data_could_not_be_fetched);
    }
  }

  @Override public void onGet(Store store, URL key, Bitmap value) {
    // Only a non-null bitmap causes a redraw, and visible rows are then rebound and look up the
    // cache again.
    if (value != null) listAdapter.notifyDataSetChanged();
  }

  /**
   * The other store events need no action on this screen.
   */
  @Override public void onRemove(Store store, URL key, Bitmap value) { }

  @Override public void onContains(Store store, boolean found, URL key) { }

  @Override public void onPut(Store store, URL key, Bitmap value, Bitmap oldValue) { }
}
