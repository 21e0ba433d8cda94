/*
 * Request body holding the old and new passwords, set once in the constructor and written by Gson
 * as oldPassword and newPassword.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

	@SerializedName("oldPassword")
	private String oldPassword;
	@SerializedName("newPassword")
	private String newPassword;

	public ChangePasswordRequest(String oldPassword, String newPassword) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}
}
