package FenmeDex.ViewCon;

import FenmeDex.Model.FormulaParser;
import FenmeDex.Model.SpreadSheet;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

/**
 * The formula field. Enter puts its text, parsed, into the current cell of the view; an empty
 * field empties the cell, and text that does not parse is reported in the status line.
 */
public class Formula extends TextField
{
  private SpreadSheet sheet;
  private TextField theStatusLine;
  private SSView view;

  public Formula(SpreadSheet spreadsheet, TextField status) {
    sheet = spreadsheet;
    theStatusLine = status;
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enter();
      }});
  }

  // The view is made after the field, which it is given.
  void setView(SSView ssview) {
    view = ssview;
  }

  void enter() {
    String text = getText().trim();
    try {
      sheet.putFormula(view.getCurrentCell(),
                       text.length()==0 ? null : FormulaParser.parse(text));
      theStatusLine.setText(""+view.getSelectedCells());
    } catch (ParseException e) {
      theStatusLine.setText(e.getMessage());
    }
  }

  // Adds c at the end, as if it had been typed there.
  void processKeyStrokes(char c) {
    setText(getText()+c);
    setCaretPosition(getText().length());
  }
}
