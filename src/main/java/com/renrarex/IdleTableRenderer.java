/*
 * Draws the cells of the away-time table. Column 1 shows the duration right-aligned. Column 2
 * turns the raw duration into a share of IdleTable.getTotal(), shown as a scaled bar icon with a
 * percent text. Both columns are blanked on expanded rows, the day slices. Expansion is read from
 * RenrarexSummary.idleTable, not from the table passed in.
 */
package com.renrarex;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class IdleTableRenderer extends DefaultTableCellRenderer {

    /**
     * Scales smoothly to the given size and wraps the result in a new icon; the source icon is
     * left as it is.
     */
    public ImageIcon resizeIcon(ImageIcon src, int imageW, int imageH) {
        Image img = src.getImage();
        Image newimg = img.getScaledInstance(imageW, imageH, Image.SCALE_SMOOTH);
        return new ImageIcon(newimg);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The same label is returned for every cell, so the icon is cleared first or a bar would
        // carry over to other cells.
        setIcon(null);
        if (column == 1) {
            setHorizontalAlignment(SwingConstants.RIGHT);
            if (RenrarexSummary.idleTable.isExpanded(row)) {
                setText("");
            }
        } else if (column == 2) {
            setHorizontalAlignment(SwingConstants.LEFT);
            if (RenrarexSummary.idleTable.isExpanded(row)) {
                setIcon(null);
                setText("");
            } else {
                try {
                    if (value == null) {
                        setIcon(null);
                    } else {
                        // Example: 1800 s of a 7200 s total gives 0.25, a bar round(0.25 ×
                        // BAR_MAX_WIDTH) wide and the text "25%". A width that rounds to 0 shows
                        // no bar.
                        double percentage = Double.parseDouble(value.toString())/IdleTable.getTotal();
                        int imageW = (int) Math.round(percentage * Utils.BAR_MAX_WIDTH);
                        if (imageW > 0) {
                            setIcon(resizeIcon(Utils.bar, imageW, Utils.BAR_HEIGHT));
                        } else {
                            setIcon(null);
                        }
                        setText(Math.round(percentage * 100) + "%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
