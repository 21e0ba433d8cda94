/*
 * Persists one store as a Realm record, filled by the Store constructor, which copies each Store
 * value into a field often named for something else: the store's code goes to name, its name to
 * city, its state to contactPerson and its thumbnail URLs to priority and outletCode. The short
 * overridden methods implement w1, and each reads or writes a single field. The readable getters
 * near the end return the same fields under the Store's own names. formatAddress joins the four
 * address fields for display, and store tags become VisitItem children in items.
 */
package app.model2;

import ai.j_2;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.w1;

import app.loyalty2.Store;
import app.loyalty2.StoreTag;

public class Visit extends RealmObject implements w1 {

    /**
     * Realm primary key, filled from the store id, so no two stored Visits can share it.
     */
    @PrimaryKey
    public String remoteId;
    public String createdBy;
    /**
     * Takes the store's code; the store's name is kept in city.
     */
    public String name;
    /**
     * Takes the store's state; getState and getRegion both return it.
     */
    public String contactPerson;
    /**
     * Takes the store's country, not a phone number; the store's phone number goes to
     * contactNumber.
     */
    public String phone;
    /**
     * Takes the store's high-quality thumbnail URL.
     */
    public String outletCode;
    /**
     * Takes the store's URL.
     */
    public String email;
    /**
     * Takes the store's thumbnail URL.
     */
    public String priority;
    public String channel;
    /**
     * Set by the Store constructor to one of Roadshow, Outlet, Other or Undefined.
     */
    public String visitType;

    /**
     * Takes the store's name; getName returns it.
     */
    public String city;
    public String imageUrl;
    public String imageHqUrl;
    public String description;

    public String addressLine1;
    public String addressLine2;
    /**
     * town and postcode take the store's third and fourth address lines, not a town or post code.
     */
    public String town;
    public String postcode;

    public double latitude;
    public double longitude;

    public RealmList<VisitItem> items;

    public String contactNumber;
    /**
     * Takes the store's opening hours, which getOperationHours returns.
     */
    public String remarks;
    /**
     * Takes the store's new-store flag, which isNewStore returns.
     */
    public boolean active;
    /**
     * Takes the store's location id.
     */
    public String signature;
    /**
     * Copied from the store at construction; t1 replaces it.
     */
    public double distance;

    /**
     * province takes the store's city, and district takes its post code.
     */
    public String province;
    public String district;

    public Visit() {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
    }

    /**
     * Assigns every field from a Store getter, so the store must be non-null. A null from any
     * getter stays null here: only visitType and items get defaults.
     */
    public Visit(Store store) {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }

        this.remoteId = store.getId();
        this.name = store.getCode();
        this.city = store.getName();
        this.channel = store.getDisplayName();
        this.latitude = store.getLatitude();
        this.longitude = store.getLongitude();
        this.addressLine1 = store.getAddressLine1();
        this.addressLine2 = store.getAddressLine2();
        this.town = store.getAddressLine3();
        this.postcode = store.getAddressLine4();
        this.district = store.getPostCode();
        this.province = store.getCity();
        this.contactPerson = store.getState();
        this.phone = store.getCountry();
        this.email = store.getUrl();
        this.priority = store.getThumbnailUrl();
        this.outletCode = store.getThumbnailHqUrl();
        this.imageUrl = store.getImageUrl();
        this.imageHqUrl = store.getImageHqUrl();
        this.description = store.getDescription();
        this.contactNumber = store.getContactNumber();

        // A null type and any type besides the three listed both give Undefined, so visitType is
        // never null after this constructor.
        if (store.getType() != null) {
            switch (store.getType()) {

                case ROADSHOW:
                    this.visitType = "Roadshow";
                    break;

                case OUTLET:
                    this.visitType = "Outlet";
                    break;

                case OTHER:
                    this.visitType = "Other";
                    break;

                default:
                    this.visitType = "Undefined";
                    break;
            }
        } else {
            this.visitType = "Undefined";
        }

        this.remarks = store.getOperationHours();
        this.active = store.isNewStore();

        // Starts from an empty list, so items is empty rather than null when the store has no
        // tags; each tag becomes one VisitItem, kept in the store's order.
        RealmList<VisitItem> visitItems = new RealmList<>();
        if (store.getTags() != null) {
            for (StoreTag item : store.getTags()) {
                VisitItem visitItem = new VisitItem(item);
                visitItems.add(visitItem);
            }
        }

        this.items = visitItems;
        this.createdBy = store.getFacebookId();
        this.distance = store.getDistance();
        this.signature = store.getLocationId();
    }

    /**
     * Joins addressLine1, addressLine2, town and postcode, read through R1, m1, Q0 and e0, and
     * skips any part that is null, empty or only whitespace. Every kept part except the postcode
     * is followed by a newline. For 1 Main St, a blank second line, North and an empty postcode,
     * the result is 1 Main St, newline, North, newline, so a trailing newline remains whenever the
     * postcode is skipped.
     */
    public final String formatAddress() {

        StringBuilder builder = new StringBuilder();

        builder.append(TextUtils.isEmpty(R1()) || R1().trim().length() == 0 ? "" : R1() + "\n");
        builder.append(TextUtils.isEmpty(m1()) || m1().trim().length() == 0 ? "" : m1() + "\n");
        builder.append(TextUtils.isEmpty(Q0()) || Q0().trim().length() == 0 ? "" : Q0() + "\n");
        builder.append(TextUtils.isEmpty(e0()) || e0().trim().length() == 0 ? "" : e0());

        return builder.toString();
    }

    @Override
    public void C(String description) {
        this.description = description;
    }

    @Override
    public void E(String city) {
        this.city = city;
    }

    @Override
    public void E0(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    @Override
    public void F1(String phone) {
        this.phone = phone;
    }

    @Override
    public void H(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void H1(String postcode) {
        this.postcode = postcode;
    }

    @Override
    public void I1(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    @Override
    public void J0(boolean active) {
        this.active = active;
    }

    @Override
    public String K1() {
        return contactPerson;
    }

    @Override
    public String L() {
        return city;
    }

    @Override
    public String L0() {
        return phone;
    }

    /**
     * Takes a raw RealmList and stores it as items without checking that its elements are
     * VisitItems.
     */
    @Override
    public void M(RealmList items) {
        this.items = items;
    }

    @Override
    public double O0() {
        return distance;
    }

    @Override
    public String Q() {
        return name;
    }

    @Override
    public String Q0() {
        return town;
    }

    @Override
    public String R1() {
        return addressLine1;
    }

    @Override
    public String S() {
        return channel;
    }

    @Override
    public void S1(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    @Override
    public void U1(String district) {
        this.district = district;
    }

    @Override
    public String V() {
        return imageUrl;
    }

    @Override
    public String X1() {
        return contactNumber;
    }

    @Override
    public String Y() {
        return email;
    }

    @Override
    public boolean Y1() {
        return active;
    }

    @Override
    public String Z1() {
        return visitType;
    }

    @Override
    public String a() {
        return remoteId;
    }

    @Override
    public String b() {
        return priority;
    }

    @Override
    public void b0(String town) {
        this.town = town;
    }

    @Override
    public void b2(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void c(String priority) {
        this.priority = priority;
    }

    @Override
    public void c1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    @Override
    public void d(String outletCode) {
        this.outletCode = outletCode;
    }

    @Override
    public String d2() {
        return signature;
    }

    @Override
    public String e() {
        return outletCode;
    }

    @Override
    public String e0() {
        return postcode;
    }

    @Override
    public void g(String remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public double h1() {
        return latitude;
    }

    @Override
    public void i1(String imageHqUrl) {
        this.imageHqUrl = imageHqUrl;
    }

    @Override
    public String j1() {
        return createdBy;
    }

    @Override
    public String k2() {
        return imageHqUrl;
    }

    @Override
    public String l2() {
        return remarks;
    }

    @Override
    public void m0(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String m1() {
        return addressLine2;
    }

    @Override
    public String n() {
        return description;
    }

    @Override
    public void n0(String visitType) {
        this.visitType = visitType;
    }

    @Override
    public RealmList o() {
        return items;
    }

    @Override
    public void p0(String province) {
        this.province = province;
    }

    @Override
    public void r(String channel) {
        this.channel = channel;
    }

    @Override
    public double r1() {
        return longitude;
    }

    @Override
    public void t(String name) {
        this.name = name;
    }

    @Override
    public void t0(String signature) {
        this.signature = signature;
    }

    @Override
    public void t1(double distance) {
        this.distance = distance;
    }

    @Override
    public void w0(String email) {
        this.email = email;
    }

    @Override
    public String w1() {
        return province;
    }

    @Override
    public void x1(String createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public void y1(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String z0() {
        return district;
    }

    // Readable getters the store screens call; each returns the field that the Store getter of the
    // same name fills in the constructor above.
    public String getId() {
        return remoteId;
    }

    /**
     * Returns city, which holds the store's name rather than a city.
     */
    public String getName() {
        return city;
    }

    public String getState() {
        return contactPerson;
    }

    /**
     * The state again, under the name the state chips of the store search read.
     */
    public String getRegion() {
        return contactPerson;
    }

    /**
     * The store's display name, the map's fallback label when the name is empty.
     */
    public String getLocationName() {
        return channel;
    }

    public String getOperationHours() {
        return remarks;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public boolean isNewStore() {
        return active;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The store's tags, one VisitItem each.
     */
    public RealmList<VisitItem> getServices() {
        return items;
    }
}
