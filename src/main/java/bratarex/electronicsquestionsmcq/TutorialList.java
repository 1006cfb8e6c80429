/*
 * Plain data holder for one topic row. DBHelper fills it, and QuizActivity and TutorialActivity
 * read it to build list rows and intent extras.
 */
package bratarex.electronicsquestionsmcq;

public class TutorialList {
	/**
	 * String fields stay null until their setters are called.
	 */
	private String description;
	private String tablename;
    private String imagename;
    private String topictitle;
    /**
     * Page count for tutorials but question count in QuizActivity's row text; 0 if never set.
     */
    private int noofpages;
	public int getNoofpages() {
		return noofpages;
	}
	public void setNoofpages(int noofpages) {
		this.noofpages = noofpages;
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public String getTopictitle() {
		return topictitle;
	}
	public void setTopictitle(String topictitle) {
		this.topictitle = topictitle;
	}
	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
