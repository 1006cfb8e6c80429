/*
 * Holds one list row: a title, a description, the name of a drawable image and a date string.
 * MyBaseAdapter reads title, description and imagename; it never reads date.
 */
package bratarex.electronicsquestionsmcq;

public class ListData {
	private String title;
	private String description;
	private String imagename;
	private String date;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
}
