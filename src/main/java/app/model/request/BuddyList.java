/*
 * Gson-read wrapper pairing a list of Buddy entries with a separate totalBuddy count, not computed
 * from the list.
 */
package app.model.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BuddyList {

	@SerializedName("buddies")
	private List<Buddy> buddies;
	@SerializedName("totalBuddy")
	private int totalBuddy;

	public List<Buddy> getBuddies() {
		return buddies;
	}

	public int getTotalBuddy() {
		return totalBuddy;
	}

}
