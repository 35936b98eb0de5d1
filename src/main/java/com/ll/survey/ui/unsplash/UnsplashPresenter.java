/*
 * Drives the photo picker: it sets up a two-column staggered grid fed by an Epoxy controller,
 * turns tab choices into reloads, and appends photos from UnsplashApi to a shared list. Loading is
 * pulled by the trailing loading row, which calls loadPhotos when bound while loadState is 0.
 * Paged results keep loadState at 0 so a later bind fetches the next page, while a random batch
 * sets 1 and swaps in a refresh row. Clicking a photo hands it back and closes the screen.
 */
package com.ll.survey.ui.unsplash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.google.android.material.tabs.TabLayout;
import com.ll.survey.cmpts.api.LifecycleCall;
import com.ll.survey.cmpts.api.UnsplashApi;
import com.ll.survey.cmpts.model.entity.photo.Photo;
import com.ll.survey.event.UploadParams;
import com.ll.survey.ui.base.BaseLoadingModel;
import com.ll.survey.ui.base.BaseLoadingModelBuilder;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnsplashPresenter implements LifecycleCallbacks {

    @Inject
    UnsplashApi api;
    UnsplashActivity activity;

    PhotoController photoController;

    /**
     * Shared by the callbacks and buildModels; resetAndReload clears it, and each response appends
     * only photos not already present.
     */
    private List<Photo> photos = new ArrayList<>();
    // 0: load pending, 1: random batch shown, 3: load failed
    private int loadState = 0;
    /**
     * The call in flight, kept so loadPhotos can cancel it before starting another.
     */
    private LifecycleCall<List<Photo>> currentCall;
    /**
     * Next page for the paged and category tabs; starts at 1 and advances only after a page
     * arrives with a body.
     */
    private int page = 1;
    /**
     * Collection id of the selected category tab; tabs 0 and 1 leave it as it was, and loadPhotos
     * then does not use it.
     */
    private String category;
    /**
     * Half the RecyclerView width, set after layout; it is 0 until then.
     */
    private int columnWidth;

    @Inject
    public UnsplashPresenter(UnsplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        photoController = new PhotoController();
        photoController.setSpanCount(2);
        activity.rvImages.setLayoutManager(layoutManager);
        activity.rvImages.setAdapter(photoController.getAdapter());

        activity.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        activity.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                activity.searchView.hideKeyboard(activity.searchView);
            }
        });

        activity.rvImages.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the width is read once the RecyclerView is laid out; a 1080 px list
                // gives columns of 540.
                columnWidth = activity.rvImages.getWidth() / 2;
            }
        });

        photoController.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // An insert starting at position 0, as when photos arrive in an emptied list,
                // scrolls the grid back to the top.
                if (positionStart == 0) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });

        activity.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                resetAndReload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 2 and above are categories, so tab 4 picks categoryIds[2].
                if (tab.getPosition() > 1) {
                    category = activity.categoryIds[tab.getPosition() - 2];
                }
                resetAndReload();
            }
        });
    }

    private void loadNextPage() {
        // Requests 20 photos of the current page; pageCallback advances page on success.
        currentCall = api.listPhotos(page, 20);
        currentCall.bindLifecycle(activity).enqueue(pageCallback);
    }

    private void loadRandomPhotos() {
        // Asks for 10 random photos with its own callback, which sets loadState to 1 on success
        // instead of moving page.
        currentCall = api.getRandomPhotos(10, null);
        currentCall.bindLifecycle(activity).enqueue(new Callback<List<Photo>>() {
            @Override
            public void onResponse(Call<List<Photo>> call, Response<List<Photo>> response) {
                List<Photo> list = response.body();
                if (list != null) {
                    for (Photo p : list) {
                        // Skips photos already listed, judged by Photo.equals, so a repeated
                        // random pick is not shown twice.
                        if (photos.contains(p)) continue;
                        photos.add(p);
                    }
                    loadState = 1;
                    photoController.requestModelBuild();
                } else {
                    // An HTTP error has no body: show the error row, as for a failure.
                    loadState = 3;
                    photoController.requestModelBuild();
                }
            }

            @Override
            public void onFailure(Call<List<Photo>> call, Throwable t) {
                // A failure with the message Canceled, as from a call cancelled by loadPhotos,
                // changes nothing, so replacing a request does not show the error row.
                if ("Canceled".equals(t.getMessage())) {
                    // do nothing
                } else {
                    loadState = 3;
                    photoController.requestModelBuild();
                }
            }
        });
    }

    /**
     * Starts over with page 1, no photos and state 0, so the rebuilt list holds only the loading
     * row, whose next bind starts a fresh load; any call in flight is cancelled there, by
     * loadPhotos.
     */
    private void resetAndReload() {
        page = 1;
        photos.clear();
        loadState = 0;
        photoController.requestModelBuild();
    }

    /**
     * Shared by the paged and category loads; unlike the random callback it leaves loadState at 0
     * on success, so the loading row stays last and can trigger the next page.
     */
    private Callback<List<Photo>> pageCallback = new Callback<List<Photo>>() {
        @Override
        public void onResponse(Call<List<Photo>> call, Response<List<Photo>> response) {
            // A null body, from an HTTP error, leaves page and rows unchanged and shows the error
            // row.
            List<Photo> list = response.body();
            if (list != null) {
                for (Photo p : list) {
                    if (photos.contains(p)) continue;
                    photos.add(p);
                }
                // Advancing only here means a page that failed is requested again after retry.
                page++;
                photoController.requestModelBuild();
            } else {
                loadState = 3;
                photoController.requestModelBuild();
            }
        }

        @Override
        public void onFailure(Call<List<Photo>> call, Throwable t) {
            if ("Canceled".equals(t.getMessage())) {
                // do nothing
            } else {
                loadState = 3;
                photoController.requestModelBuild();
            }
        }
    };

    private void loadCategory() {
        currentCall = api.listCollectionPhotos(category, page, 20);
        currentCall.bindLifecycle(activity).enqueue(pageCallback);
    }

    private void loadPhotos() {
        // Cancelling first keeps one call current, and its Canceled failure is ignored by both
        // callbacks.
        if (currentCall != null) currentCall.cancel();

        // Picks the source by tab: 0 random, 1 the paged list, any other a category.
        if (activity.tabLayout.getSelectedTabPosition() == 0) {
            loadRandomPhotos();
        } else if (activity.tabLayout.getSelectedTabPosition() == 1) {
            loadNextPage();
        } else {
            loadCategory();
        }
    }

    @Override
    public void onDestroy() {

    }

    class PhotoController extends EpoxyController {
        @Override
        protected void buildModels() {
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                new PhotoModel()
                        .setId(photo.id)
                        .setPhoto(photo)
                        .setIndex(i)
                        .setItemWidth(columnWidth)
                        .setClickListener(new OnModelClickListener<PhotoModel, PhotoModelBase.PhotoHolder>() {
                            @Override
                            public void onClick(PhotoModel model, PhotoModelBase.PhotoHolder holder, View view, int i) {
                                // Returns the chosen photo both as the activity result and as an
                                // UploadParams event, then closes the screen.
                                Intent data = new Intent();
                                data.putExtra("photo", model.photo);
                                activity.setResult(Activity.RESULT_OK, data);
                                // the caller starts this screen without a request code and takes
                                // the photo through its UploadParams subscriber
                                EventBus.getDefault().post(new UploadParams(model.photo));
                                activity.finish();
                            }
                        })
                        .addTo(this);
            }

            // After a random batch the refresh row ends the list; in every other case, including
            // tab 0 while loading or failed, the loading row does and shows loadState.
            if (activity.tabLayout.getSelectedTabPosition() == 0
                    && loadState == 1) {
                new RefreshRandomModel()
                        .setId("refresh random")
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UnsplashPresenter.this.resetAndReload();
                            }
                        })
                        .addTo(this);
            } else {
                new BaseLoadingModelBuilder()
                        .idFromCharSequence("loading")
                        .setStatus(loadState)
                        .setOnBindListener(new OnModelBoundListener<BaseLoadingModelBuilder, BaseLoadingModel.LoadingHolder>() {
                            @Override
                            public void onModelBound(BaseLoadingModelBuilder model, BaseLoadingModel.LoadingHolder object, int position) {
                                // Only state 0 starts a load, so binding this row while it shows
                                // an error does nothing until retry.
                                if (loadState == 0) {
                                    loadPhotos();
                                }
                            }
                        })
                        .setRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry returns to state 0 and rebuilds; the next bind of the
                                // loading row then calls loadPhotos.
                                loadState = 0;
                                photoController.requestModelBuild();
                            }
                        })
                        .addTo(this);
            }
        }
    }

}
