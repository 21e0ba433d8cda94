/*
 * Loads one url, taken from the ARG_FRAG_URL_TO_LOAD argument, into a WebView with JavaScript on,
 * and drives a progress bar from the page's load progress until it hides at 100.
 */
package app.promotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;

public class WebViewFragment extends Fragment {

    public ProgressBar progressBar;
    /**
     * Null if the argument bundle lacks the url key, since Bundle.getString returns null for a
     * missing key.
     */
    public String url;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Activity attachingActivity = this.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() == null) {
            // Creating the fragment without any arguments fails here rather than later with
            // nothing to load.
            throw new IllegalArgumentException("missing url to load into webview");
        }
        // get the url
        this.url = this.getArguments().getString("ARG_FRAG_URL_TO_LOAD");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.progressBar = view.findViewById(R.id.loadingIcon);
        // A max of 100 matches the 0 to 100 range WebChromeClient reports in onProgressChanged.
        this.progressBar.setMax(100);

        final WebView webView = view.findViewById(R.id.webView);
        // JavaScript is switched on for the loaded page; the SuppressLint annotation silences the
        // lint warning this raises.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(this.url);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    // Hidden at 100 and never shown again by this code, so later loads in the same
                    // view show no bar.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
