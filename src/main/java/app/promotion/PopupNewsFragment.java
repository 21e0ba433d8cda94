/*
 * Small fragment showing one stored record's image and title. onCreate reads a local id from the
 * arguments and, if it is nonzero, loads the matching VoucherRecord from the default Realm as a
 * detached copy; onViewCreated then binds that copy's image url with Glide and its title to the
 * layout. With no arguments, a zero id or no match, the views stay as inflated.
 */
package app.promotion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

import app.data.model.VoucherRecord;
import io.realm.Realm;
import io.realm.RealmQuery;

public class PopupNewsFragment extends Fragment {

    public Context context;
    /**
     * Null unless onCreate found a matching record; it holds an unmanaged copy, so it stays
     * readable after the Realm closes.
     */
    public VoucherRecord article;
    public AspectRatioImageView newsImage;
    public TextView newsTitle;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.getActivity() != null) {
            this.context = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Bundle.getLong returns 0 when the key is absent, which the check below treats as no
            // id.
            long parentId = this.getArguments().getLong("ARG_MESSAGE_PARENT_ID");
            VoucherRecord record = null;
            if (parentId != 0L) {
                // load an unmanaged copy of the message before closing the realm
                Realm realm = Realm.getDefaultInstance();
                RealmQuery query = realm.where(VoucherRecord.class);
                query.b("localId", parentId);
                VoucherRecord found = (VoucherRecord) query.e();
                if (found != null) {
                    // Reading a managed object after its Realm closes throws, which is why the
                    // copy is taken first.
                    record = realm.copyFromRealm(found);
                }
                realm.close();
            }
            this.article = record;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popup_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.newsImage = view.findViewById(R.id.popupNewsImg);
        this.newsTitle = view.findViewById(R.id.popupNewsTitle);
        if (this.article == null) {
            return;
        }
        // Uses the context saved in onAttach.
        Glide.with(this.context)
                .load(this.article.getImageUrl())
                .into(this.newsImage);
        this.newsTitle.setText(this.article.getTitle());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
