package FenmeDex.ViewCon;

import FenmeDex.Model.CellName;
import FenmeDex.Model.SpreadSheet;
import FenmeDex.Model.Value;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * One cell of the grid. It stands at a fixed place (col, row) of the grid and shows the sheet
 * cell at that place in the part of the sheet in view, so scrolling changes what it shows.
 */
public class CellView extends Canvas
{
  private SpreadSheet sheet;
  private SSView view;
  int theCol;
  int theRow;
  private int theWidth;  // in characters

  public CellView(SpreadSheet spreadsheet, SSView ssview, int col, int row,
                  int width) {
    sheet = spreadsheet;
    view = ssview;
    theCol = col;
    theRow = row;
    theWidth = width;
    setBackground(Color.white);

    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        requestFocus();
        select(cellName(), e.isShiftDown());
      }});
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        int dx = key==KeyEvent.VK_RIGHT ? 1 : key==KeyEvent.VK_LEFT ? -1 : 0;
        int dy = key==KeyEvent.VK_DOWN ? 1 : key==KeyEvent.VK_UP ? -1 : 0;
        CellName current = view.getCurrentCell();
        // Never left of column A or above row 1.
        if ((dx!=0 || dy!=0) && current.getColumnNumber()+dx >= 0
            && current.getRowNumber()+dy >= 0) {
          select(current.offset(dx, dy), e.isShiftDown());
        }
      }
      public void keyTyped(KeyEvent e) {
        if (!Character.isISOControl(e.getKeyChar())) {
          view.forwardKey(e.getKeyChar());
          view.relinquishFocus();
        }
      }});
  }

  // The sheet cell shown here.
  private CellName cellName() {
    return view.showing().upperLeftCorner().offset(theCol, theRow);
  }

  // Selects target, or stretches the selection to it; the view scrolls when it leaves the grid.
  private void select(CellName target, boolean stretch) {
    view.setSelectingRectangleMode(stretch);
    CellName current = view.getCurrentCell();
    view.scrollRight(target.getColumnNumber()-current.getColumnNumber());
    view.scrollDown(target.getRowNumber()-current.getRowNumber());
  }

  public void paint(Graphics g) {
    CellName name = cellName();
    Dimension size = getSize();
    if (view.getSelectedCells().contains(name)) {
      g.setColor(Color.yellow);
      g.fillRect(0, 0, size.width, size.height);
    }
    g.setColor(Color.lightGray);
    g.drawRect(0, 0, size.width-1, size.height-1);
    Value value = sheet.getValue(name);
    if (value != null) {
      g.setColor(Color.black);
      g.drawString(value.render(theWidth), 3, g.getFontMetrics().getAscent()+2);
    }
  }

  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());
    return new Dimension(fm.charWidth('0')*(theWidth+1), fm.getHeight()+4);
  }
}
