/*
 * One page of an onboarding tutorial, chosen by the ARG_TUTORIAL_PAGE argument. onCreate reads the
 * page number, onCreateView picks a layout from it and onViewCreated loads the matching Lottie
 * animation file and text image. Tapping the animation on any page, or the continue button on page
 * 5, reports onTutorialContinue to the host activity.
 */
package app.promotion;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.obtevia.llaollao.R;

public class TutorialFragment extends Fragment implements View.OnClickListener {

    /**
     * Read in onCreate, which runs before onCreateView, so the layout choice always sees the
     * argument value.
     */
    public int page;
    public TutorialListener listener;

    public ImageView imageView;
    public LottieAnimationView animationView;

    /**
     * Pages 2, 3 and 4 share one layout, and any other value, including 0, gets it too; e.g. page
     * 3 inflates fragment_tutorial_2_3_4.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.page == 1) {
            return inflater.inflate(R.layout.fragment_tutorial_1, container, false);
        } else if (this.page == 5){
            return inflater.inflate(R.layout.fragment_tutorial_5, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_tutorial_2_3_4, container, false);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Activity attachingActivity = this.getActivity();
        if (context instanceof TutorialListener) {
            this.listener = (TutorialListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() == null) {
            // Without arguments the page number is unknown, so the fragment refuses to be created.
            throw new IllegalArgumentException("getArguments() cannot be null");
        }
        // getInt returns 0 for a missing key; page 0 gets the shared layout, matches no case below
        // and only gets the animation click listener.
        this.page = this.getArguments().getInt("ARG_TUTORIAL_PAGE");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.imageView = view.findViewById(R.id.imgTutorial);
        this.animationView = view.findViewById(R.id.animTutorial);
        switch (page) {

            case 1:
                animationView.setAnimation("tutorial_page_1.json");
                animationView.d();
                this.imageView.setImageResource(R.drawable.img_text_page_1);
                break;

            case 2:
                animationView.setAnimation("tutorial_page_2.json");
                animationView.d();
                this.imageView.setImageResource(R.drawable.img_text_page_2a);
                // Page 2 alone sets this second text image; pages 3 and 4 leave it as the layout
                // defines it.
                final ImageView imgTutorialText = view.findViewById(R.id.imgTutorialText);
                imgTutorialText.setImageResource(R.drawable.img_text_page_2b);
                break;

            case 3:
                animationView.setAnimation("tutorial_page_3.json");
                animationView.d();
                this.imageView.setImageResource(R.drawable.img_text_page_3);
                break;

            case 4:
                animationView.setAnimation("tutorial_page_4.json");
                animationView.d();
                this.imageView.setImageResource(R.drawable.img_text_page_4);
                break;

            case 5:
                animationView.setAnimation("tutorial_page_5.json");
                animationView.d();
                this.imageView.setImageResource(R.drawable.img_text_page_5);
                // Only page 5 wires a continue button, looked up in the page 5 layout.
                View animationButton = view.findViewById(R.id.btnTutorialContinue);
                animationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTutorialContinue();
                        }
                    }
                });
                break;
        }

        // Registered after the switch so every page, whatever its number, advances when the
        // animation is tapped.
        animationView.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the animation view is registered with this listener, so the animTutorial case is
        // the one that fires.
        switch (v.getId()) {
            case R.id.animTutorial:
                if (listener != null) {
                    listener.onTutorialContinue();
                }
                break;
        }
    }

    public interface TutorialListener {
        void onTutorialContinue();
    }
}
