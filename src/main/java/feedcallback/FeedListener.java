/*
 * Callback interface that receives one non-null CatalogueItem result through onResult.
 */
package feedcallback;

import androidx.annotation.NonNull;

import loyalty.CatalogueItem;

public interface FeedListener {

    void onResult(@NonNull CatalogueItem item);

}
