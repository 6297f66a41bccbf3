/*
 * Plain holder for one shop item's amount, code, id, image, image name and name. All are strings
 * that stay null until their setter runs. The selected flag starts false and has no accessors, so
 * only code in this package can reach it.
 */
package unnamed;

public final class ShopItem {
	
	boolean selected = false;
	private String amount = null;
	private String code = null;
	private String id = null;
	private String image = null;
	private String image_name = null;
	private String name = null;
	
	public final String getAmount() {
		return this.amount;
	}
	
	public final String getCode() {
		return this.code;
	}
	
	public final String getImage() {
		return this.image;
	}
	
	public final String getImage_name() {
		return this.image_name;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final void setAmount( final String amount ) {
		this.amount = amount;
	}
	
	public final void setCode( final String code ) {
		this.code = code;
	}
	
	public final void setId( final String id ) {
		this.id = id;
	}
	
	public final void setImage( final String image ) {
		this.image = image;
	}
	
	public final void setImage_name( final String imageName ) {
		this.image_name = imageName;
	}
	
	public final void setName( final String name ) {
		this.name = name;
	}
	
}
