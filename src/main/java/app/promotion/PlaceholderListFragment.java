/*
 * Variant of the public message list that lays its recycler view out horizontally, with square
 * items and one small no-image drawable as both placeholder and error image.
 */
package app.promotion;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

import app.message.PublicMessageListFragment;

public class PlaceholderListFragment extends PublicMessageListFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set after super.onViewCreated, so it overrides any layout manager the parent's setup put
        // on the same view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
        this.messageRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        this.messageRecyclerView.setHasFixedSize(true);
        new androidx.recyclerview.widget.p_2().a(this.messageRecyclerView);

    }

    @Override
    public Drawable getPlaceholderDrawable() {
        return getResources().getDrawable(R.drawable.ic_no_image_small_black);
    }

    @Override
    public float getAspectRatio() {
        // A ratio of 1 means equal width and height.
        return 1.f;
    }

    @Override
    public Drawable getErrorDrawable() {
        return getResources().getDrawable(R.drawable.ic_no_image_small_black);
    }
}
