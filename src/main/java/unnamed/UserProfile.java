/*
 * Plain holder for one user's account data, filled by the ten-argument constructor and read
 * through getters. The fields are package-visible, so code in the same package can also change
 * them directly.
 */
package unnamed;

public final class UserProfile {
	int coins;
	int createdAt;
	String email;
	String firstName;
	String lastName;
	String password;
	String status;
	int updatedAt;
	String userId;
	String username;

	public UserProfile() {
		super();
	}

	/**
	 * Parameter order differs from field order, with username first and userId last, so callers
	 * must follow this order exactly.
	 */
	public UserProfile(String username,
			String firstName, String lastName,
			String email, String password,
			int coins, String status, int createdAt,
			int updatedAt, String userId) {
		super();
		this.username = username;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.password = password;
		this.coins = coins;
		this.status = status;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.userId = userId;
	}

	public final int getcoins() {
		return coins;
	}

	public final int getcreated_at() {
		return createdAt;
	}

	public final String getemail() {
		return email;
	}

	public final String getfirst_name() {
		return firstName;
	}

	public final String getlast_name() {
		return lastName;
	}

	public final String getpassword() {
		return password;
	}

	public final String getstatus() {
		return status;
	}

	public final int getupdated_at() {
		return updatedAt;
	}

	public final String getuserid() {
		return userId;
	}

	public final String getusername() {
		return username;
	}
}
