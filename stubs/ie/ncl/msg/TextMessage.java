// Stand-in for the SMPP client toolkit's TextMessage (ie.ncl.msg).
package ie.ncl.msg;

public class TextMessage extends Message {
	private String text;

	public TextMessage(Address destination, String text) {
		super(destination);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object getBody() {
		return text;
	}
}
