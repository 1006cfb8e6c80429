/*
 * Holds one multiple-choice question: its text, answer, four options and an explanation, plus a
 * date and the user's selectedAnswer, which DBHelper never fills. getQuestionOptions returns the
 * four options in order 1 to 4, so callers can index them by choice position.
 */
package bratarex.electronicsquestionsmcq;

import java.util.ArrayList;
import java.util.List;

public class Question {
	private String question;
	private String answer;
	private String option1;
	private String option2;
	private String option3;
	private String option4;
	private String explanation;
	private String date;
	private String selectedAnswer;
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getOption1() {
		return option1;
	}
	public void setOption1(String option1) {
		this.option1 = option1;
	}
	public String getOption2() {
		return option2;
	}
	public void setOption2(String option2) {
		this.option2 = option2;
	}
	public String getOption3() {
		return option3;
	}
	public void setOption3(String option3) {
		this.option3 = option3;
	}
	public String getOption4() {
		return option4;
	}
	public void setOption4(String option4) {
		this.option4 = option4;
	}
	public String getExplanation() {
		return explanation;
	}
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getSelectedAnswer() {
		return selectedAnswer;
	}
	public void setSelectedAnswer(String selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}
	/**
	 * Builds a new list on each call, so changing the list doesn't change the fields. A null
	 * option stays as a null entry.
	 */
	public List<String> getQuestionOptions() {
		List<String> options = new ArrayList<String>();
		options.add(option1);
		options.add(option2);
		options.add(option3);
		options.add(option4);
		return options;
	}
	
}
