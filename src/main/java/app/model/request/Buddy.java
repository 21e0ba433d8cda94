/*
 * Gson-read buddy entry: a numeric id and a name, exposed only through getters.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class Buddy {

	@SerializedName("id")
	private long id;
	@SerializedName("name")
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
