/*
 * Receives the banner list for the home screen and shows the first banner in the HomeFragment's
 * spin image, with a HomeBrowserClickListener for that banner. The image is hidden when the list
 * is empty or the first banner lacks an id or an image URL. Once the presenter has dropped its
 * view, nothing is touched.
 */
package home.promo;

import android.view.View;

import app.promotion.HomeBrowserClickListener;

import com.bumptech.glide.Glide;
import com.obtevia.llaollao.fragment.HomeFragment;

import contract.HomeView;

import model.Banner;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

public final class BannerObserver extends DisposableSingleObserver<List<Banner>> {
    public final BannerPresenter presenter;

    public BannerObserver(BannerPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onError(Throwable e) {
        // Errors leave the spin image as it was.
        HomeView homeView = presenter.view;
    }

    @Override
    public void onSuccess(List<Banner> banners) {
        HomeView view = presenter.view;
        if (view == null) return;

        // Assumes the view is a HomeFragment; any other HomeView type would throw
        // ClassCastException here.
        HomeFragment v = (HomeFragment) view;

        if (banners.isEmpty()) {
            v.spinImage.setVisibility(View.GONE);
            return;
        }

        // Only the first banner is used; later ones are ignored.
        Banner promotion = banners.get(0);
        if (promotion != null && promotion.id != null && !promotion.id.isEmpty()
                && promotion.imageUrl != null && !promotion.imageUrl.isEmpty()) {
            Glide.f(v.requireContext())
                    .n(promotion.imageUrl)
                    .E(v.spinImage);
            v.spinImage.setOnClickListener(new HomeBrowserClickListener(v, promotion));
            v.spinImage.setVisibility(View.VISIBLE);
        } else {
            v.spinImage.setVisibility(View.GONE);
        }
    }
}
