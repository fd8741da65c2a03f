/*
 * Drives the window Main builds by calling its listeners directly with made-up events. Each test
 * then checks the sheet, the formula field, the status line and the part of the sheet in view.
 */
package FenmeDex.ViewCon;

import static org.junit.Assert.*;

import FenmeDex.Model.CellName;
import FenmeDex.Model.Value;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Observer;
import org.junit.Test;

/** Drives the window that Main builds, as a user would; needs a display (Xvfb). */
public class MainTest {
  /**
   * JUnit makes a new instance for each test, so each test starts from a fresh window and an empty
   * sheet.
   */
  private Main main = new Main();
  private SSView view = main.view;

  private Container grid() {
    // Component 0 of the view holds the grid; components 1 and 2 are scrollbars, and the
    // assertions below show index 1 moving rows and index 2 moving columns.
    return (Container) view.getComponent(0);
  }

  private CellView cellView(int col, int row) {
    // Matches by place in the grid, not by sheet cell, so after scrolling the same CellView shows
    // another cell.
    for (Component c : grid().getComponents())
      if (c instanceof CellView && ((CellView) c).theCol == col && ((CellView) c).theRow == row)
        return (CellView) c;
    return null;
  }

  private void click(int col, int row, boolean shift) {
    CellView cv = cellView(col, row);
    cv.getMouseListeners()[0].mousePressed(new MouseEvent(cv, MouseEvent.MOUSE_PRESSED, 0,
        shift ? InputEvent.SHIFT_DOWN_MASK : 0, 1, 1, 1, false));
  }

  private void key(int code, boolean shift) {
    // The key handler moves from the view's current cell, not from this cell's place, so one
    // CellView serves for every key.
    CellView cv = cellView(0, 0);
    cv.getKeyListeners()[0].keyPressed(new KeyEvent(cv, KeyEvent.KEY_PRESSED, 0,
        shift ? InputEvent.SHIFT_DOWN_MASK : 0, code, KeyEvent.CHAR_UNDEFINED));
  }

  private void keys(int code, boolean shift, int times) {
    for (int i = 0; i < times; i++)
      key(code, shift);
  }

  private void scroll(int scrollbar, int type) {
    Scrollbar bar = (Scrollbar) view.getComponent(scrollbar);
    bar.getAdjustmentListeners()[0].adjustmentValueChanged(
      new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, 0));
  }

  private void enter(String text) {
    main.formula.setText(text);
    main.formula.getActionListeners()[0].actionPerformed(null);
  }

  private void menu(String command) {
    MenuBar bar = main.getMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++) {
      Menu menu = bar.getMenu(m);
      for (int i = 0; i < menu.getItemCount(); i++)
        if (menu.getItem(i).getLabel().equals(command))
          menu.getItem(i).getActionListeners()[0].actionPerformed(
            new ActionEvent(menu.getItem(i), ActionEvent.ACTION_PERFORMED, command));
    }
  }

  private String shown(String cell) {
    Value v = main.sheet.getValue(new CellName(cell));
    return v == null ? null : v.render(8);
  }

  @Test
  public void clickOrArrowSelectsACellAndShowsItsFormula() {
    main.sheet.putFormula(new CellName("C2"), new FenmeDex.Model.NumericConstantNode(27));
    click(2, 1, false);
    assertEquals("C2", main.status.getText());
    // A numeric constant shows its formula text as a double, so 27 reads 27.0.
    assertEquals("27.0", main.formula.getText());
    key(KeyEvent.VK_LEFT, false);
    assertEquals("B2", "" + view.getCurrentCell());
    assertEquals("", main.formula.getText());
  }

  @Test
  public void enteredFormulasShowTheirValuesAndText() {
    enter("27");
    click(1, 1, false);
    enter("A1 + abs(-4)");
    assertEquals("31.0", shown("B2"));
    enter("A1 +");
    assertTrue(main.status.getText().contains("at character"));
    // Text that does not parse leaves the cell's formula and value as they were.
    assertEquals("31.0", shown("B2"));
    click(0, 0, false);
    click(1, 1, false);
    assertEquals("A1 + abs(-4.0)", main.formula.getText());
    enter("\"a long string\"");
    assertEquals("a long s", shown("B2"));
    enter("");
    assertNull(shown("B2"));
    CellView cv = cellView(1, 1);
    // A printable key typed on a cell goes to the formula field.
    cv.getKeyListeners()[0].keyTyped(
      new KeyEvent(cv, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '7'));
    assertEquals("7", main.formula.getText());
  }

  @Test
  public void changesReachEveryCellThatRefersToThemAndCyclesGiveErrors() {
    final int[] notified = {0};
    main.sheet.addCellObserver(new CellName("A3"), new Observer() {
      public void update(java.util.Observable o, Object arg) { notified[0]++; }});
    enter("1");
    click(0, 1, false);
    enter("A1 + 1");
    click(0, 2, false);
    enter("A2 + 1");
    click(0, 0, false);
    enter("5");
    assertEquals("7.0", shown("A3"));
    // A3 changes twice: to 3.0 when its own formula is entered, then to 7.0 when A1 becomes 5.
    // Earlier entries leave it empty, so they send no notice.
    assertEquals(2, notified[0]);
    enter("A3");
    // A1 refers to A3, which leads back to A1 through A2, so every cell on the cycle shows the
    // error.
    assertEquals("**error*", shown("A1"));
    assertEquals("**error*", shown("A3"));
    enter("0");
    // Breaking the cycle gives A3 = 0 + 1 + 1.
    assertEquals("2.0", shown("A3"));
  }

  @Test
  public void movingPastAnEdgeScrollsTheGrid() {
    key(KeyEvent.VK_LEFT, false);
    key(KeyEvent.VK_UP, false);
    assertEquals("A1", "" + view.getCurrentCell());
    keys(KeyEvent.VK_RIGHT, false, 6);
    keys(KeyEvent.VK_DOWN, false, 12);
    // Six moves right and twelve down reach G13, one past each edge of a 6 by 12 grid, so the view
    // scrolls one column and one row.
    assertEquals("B2:G13", "" + view.showing());
    assertEquals("B", ((Label) grid().getComponent(0)).getText());
    assertEquals("13", ((Label) grid().getComponent(17)).getText());
    scroll(1, AdjustmentEvent.UNIT_INCREMENT);
    assertEquals("B3:G14", "" + view.showing());
    assertEquals("G14", main.status.getText());
    scroll(2, AdjustmentEvent.BLOCK_DECREMENT);
    assertEquals("B3:G14", "" + view.showing());
    scroll(2, AdjustmentEvent.BLOCK_DECREMENT);
    scroll(1, AdjustmentEvent.BLOCK_DECREMENT);
    scroll(1, AdjustmentEvent.BLOCK_DECREMENT);
    assertEquals("A1:F12", "" + view.showing());
    assertEquals("A1", main.status.getText());
  }

  @Test
  public void shiftStretchesTheSelectionEvenPastAnEdge() {
    click(1, 1, false);
    click(3, 2, true);
    // Shift-click stretches from the current cell, and a rectangle leaves the formula field empty.
    assertEquals("B2:D3", main.status.getText());
    assertEquals("", main.formula.getText());
    keys(KeyEvent.VK_DOWN, true, 12);
    key(KeyEvent.VK_UP, true);
    // The stretched corner may leave the grid: twelve moves down from D3 reach D15, and one up
    // gives D14.
    assertEquals("B2:D14", main.status.getText());
    key(KeyEvent.VK_UP, false);
    // An unshifted move goes from the stretched corner, so the selection collapses to D13.
    assertEquals("D13", main.status.getText());
  }

  @Test
  public void copyAndPasteMoveCellNames() {
    menu("Paste");
    enter("1");
    click(1, 1, false);
    enter("A1 + 1");
    menu("Copy");
    click(3, 4, false);
    menu("Paste");
    // B2's "A1 + 1" pasted two columns right and three rows down refers to C4.
    assertEquals("C4 + 1.0", "" + main.sheet.getFormula(new CellName("D5")));
    click(0, 0, false);
    click(1, 0, true);
    menu("Copy");
    click(3, 2, false);
    enter("9");
    click(0, 2, false);
    click(3, 2, true);
    menu("Paste");
    // The copied A1:B1 repeats across A3:D3; the empty B1 leaves B3 and D3 empty, so D3 loses its
    // 9.
    assertEquals("1.0 1.0", shown("A3") + " " + shown("C3"));
    assertNull(shown("B3"));
    assertNull(shown("D3"));
  }

  @Test
  public void loadReadsAFileUrlAndReportsBadLines() throws Exception {
    File file = File.createTempFile("sheet", ".txt");
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    out.write("A1 27\n\nA3 A1 + A2\n a2 3\nB1 1 +\nB2 5\n");
    out.close();
    // The second line is blank, the fourth is indented and lower case, and the fifth lacks an
    // operand, so the load stops there: A3 = 27 + 3 and B2 stays empty.
    main.load(file.toURI().toString());
    assertEquals("30.0", shown("A3"));
    assertTrue(main.status.getText().contains("line 5"));
    assertNull(shown("B2"));
    // A missing file ends in the IOException branch.
    main.load(file.toURI() + "-missing");
    assertTrue(main.status.getText().startsWith("Cannot read"));
  }
}
