/*
 * One content block of a tutorial page, as getTutorialSet reads it: a type string and its content.
 */
package bratarex.electronicsquestionsmcq;

public class Tutorial {
	private String type;
	private String content;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
