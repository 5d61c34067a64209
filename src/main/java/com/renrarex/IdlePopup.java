/*
 * Shows a fixed-size Swing panel that asks how to record one idle interval held in an IdleNode.
 * The user can pick one of three preset notes, type a custom one, and choose a project from an
 * autocompleting combo box. The constructor turns "id - name" strings from Tracking into the
 * combo's entries, then builds the widgets in initComponents. "Log It" writes the note and the
 * selected project id into the node and hands it to RenrarexSummary.idleTable. "Not Now" records
 * an empty entry unless editing. Both buttons close Tracking.idlePopup and stop
 * Tracking.idlePopupThread, and the grey text "Or enter a custom description" marks an empty note
 * field throughout.
 */
package com.renrarex;

import com.renrarex.upload.AirportConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Implements KeyListener so the note field can route Enter and Escape to the two buttons; the
 * panel registers itself on that field only.
 */
public class IdlePopup extends javax.swing.JPanel implements KeyListener {

    /**
     * The idle interval being described; logging overwrites its note and category, while
     * dismissing reads only its start and end.
     */
    IdleNode node;
    /**
     * True when an existing entry is being edited: the note turns black at once and "Not Now"
     * writes nothing to the idle table.
     */
    boolean edit;
    /**
     * Gates the whole constructor; when false no widget is created, so every component field stays
     * null.
     */
    boolean show;
    /**
     * Raw "id - name" strings; entries with a non-numeric id stop the constructor with a
     * NumberFormatException from Integer.parseInt.
     */
    String clientsAndProjects[];
    boolean successGettingClients;
    static final int MAX_MATTERS = 5;
    private JTextField tf;
	private boolean hide_flag = false;
	
	/**
	 * Any key first clears the grey placeholder, so the typed character lands in an empty black
	 * field. Enter and Escape then trigger the buttons through doClick, which runs their action
	 * listeners even though the buttons cannot take focus.
	 */
	public void keyPressed(KeyEvent e)
	{
		if (note.getText().equals("Or enter a custom description")) {
			note.setText("");
			note.setForeground(new Color(0, 0, 0));
		}
		if (e.getKeyCode()==KeyEvent.VK_ENTER)
			logIt.doClick();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
			notNow.doClick();
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}

	
	/**
	 * Used for manual entries, where the "welcome back" header, the idle and duration boxes and
	 * the checkbox do not apply. The label is anchored to the bottom so it sits above the preset
	 * buttons.
	 */
	void hideComponents()
	{
		welcome_label.setVisible(false);
		idle_panel.setVisible(false);
		duration_panel.setVisible(false);
		log_this_label.setVerticalAlignment(SwingConstants.BOTTOM);
		dontShow.setVisible(false);

		// Reads the 350-pixel height set in initComponents, so it must run after that method; for
		// example, 350 - 110 gives a preferred height of 240. Minimum and maximum sizes stay at
		// 350.
		setPreferredSize(new Dimension(getPreferredSize().width, getPreferredSize().height-110));
	}
	
	/**
	 * Item entries backing the project combo, built in the constructor with a blank entry first.
	 */
	Vector model;
    
	/**
	 * Clears the combo selection, so getSelectedCategory would return "", and writes the given
	 * text into tf.
	 */
	private void setModel(String text) {
		clientsProjects.setSelectedIndex(-1);
		tf.setText(text);
	}
	/**
	 * Case-insensitive substring filter over the Item descriptions that returns plain Strings
	 * rather than Items. For example, the text "pha" keeps "Alpha Project" and drops "Design
	 * review".
	 */
	private static DefaultComboBoxModel getSuggestedModel(Vector list, String text) {
		DefaultComboBoxModel m = new DefaultComboBoxModel();
		for(int i=0;i<list.size();i++) {
			String element = ((Item) list.elementAt(i)).getDescription();
			if(element.toLowerCase().contains(text.toLowerCase())) {
				m.addElement(element);
			}
		}
		return m;
	}
	

    /**
     * manual hides the header parts, edit and show are kept in fields, and node must be non-null
     * whenever show is true because node.isNoted() is called on it.
     */
    public IdlePopup(boolean manual, IdleNode node, boolean edit, boolean show) {
        this.show = show;
        this.node = node;
        this.edit = edit;
        if (this.show) {
            // Project labels come from Tracking.renrarex when it exists and from Tracking.tracker
            // otherwise; a null array leaves only the blank entry.
            clientsAndProjects = (Tracking.renrarex != null) ? Tracking.renrarex.clientsAndProjects : Tracking.tracker.labels;

            int index = 0;
            String separator = " - ";
            String value = "";
            int separatorLength = separator.length();
            model = new Vector();
            // The blank first Item lets the combo start with no project chosen.
            // getSelectedCategory turns its empty description into an empty category.
            model.addElement(new Item(-1,""));
            if (clientsAndProjects != null) {
                for (String idClientProject : clientsAndProjects) {
                    // Skips blank entries and any entry whose " - " is missing or sits at position
                    // 0, so an id is always present before the separator. For example, "12 -
                    // Design review" becomes Item(12, "Design review").
                    if (!(idClientProject.isEmpty() || idClientProject.equals(" ")) && idClientProject.indexOf(separator) > 0) {

                        index = Integer.parseInt(idClientProject.substring(0, idClientProject.indexOf(separator)).trim());// Get the id
                        // Everything after the first separator, trimmed, becomes the description,
                        // so "7 - A - B" gives id 7 and "A - B".
                        value = idClientProject.substring(idClientProject.indexOf(separator) + separatorLength, idClientProject.length()).trim();// Extract the value
                        model.addElement(new Item(index, value));
                    }
                }
            }

            // Must follow the loop above, because initComponents builds the combo box from model.
            initComponents();

            AirportConverter stringConverter = new AirportConverter();
            // SwingX autocomplete lets the user type into the combo and match entries, with the
            // converter supplying each entry's text for matching.
            AutoCompleteDecorator.decorate(clientsProjects, stringConverter);

            // A note that already exists replaces the placeholder. It stays grey unless edit is
            // true, but keyPressed and noteMousePressed clear only the exact placeholder text, so
            // that note is never wiped.
            if (node.isNoted()) {
                note.setText(node.note);
            }
            if (manual) {
                hideComponents();
            }
            if (edit) {
                note.setForeground(Color.black);            
            }
            // Registered last, so no key handling runs while the fields are still being prepared.
            note.addKeyListener(this);
        }
    }

    /**
     * Creates and lays out every widget, fixing the panel at 554 by 350 pixels. The three preset
     * buttons, "Log It" and "Not Now" are wired here to the private handlers below.
     */
    private void initComponents() {

        logIt = new JButton();
        notNow = new JButton();
        dontShow = new JCheckBox();
        display_panel = new JPanel();
        // Four gradient stops handed to MultiGradientPanel, paired in order with the four colors
        // below; the 0.48 and 0.52 stops lie close together near the middle of the gradient.
        float idle_dist[] = {
            0.0f, 0.48f, 0.52f, 1.0f
        };
        Color idle_colors[] = {
            new Color(100, 100, 100), new Color(75, 75, 75), new Color(50, 50, 50), new Color(0, 0, 0)
        };
        idle_panel = new MultiGradientPanel(idle_dist, idle_colors, 0, 45);
        idle_label = new JLabel();
        time_idle_label = new JLabel();
        welcome_label = new JLabel();
        float duration_dist[] = {
            0.0f, 0.48f, 0.52f, 1.0f
        };
        Color duration_colors[] = {
            new Color(121, 166, 83), new Color(84, 150, 82), new Color(53, 132, 31), new Color(6, 111, 58)
        };
        duration_panel = new MultiGradientPanel(duration_dist, duration_colors, 0, 45);
        time_duration_label = new JLabel();
        duration_label = new JLabel();
        log_this_label = new JLabel();
        phoneCall = new JButton();
        meeting = new JButton();
        lunch = new JButton();
        note = new JTextField();
        clientsProjects = new JComboBox();
        move_to_project_label = new JLabel();

        setBackground(new Color(170, 215, 250));
        // Minimum, maximum and preferred sizes are equal, so the window cannot resize the panel;
        // hideComponents later changes only the preferred height.
        setMaximumSize(new Dimension(554, 350));
        setMinimumSize(new Dimension(554, 350));
        setPreferredSize(new Dimension(554, 350));
        setVerifyInputWhenFocusTarget(false);

        // Each button image is loaded from the classpath under /com/renrarex/images and must be
        // present there. The pressed icon gives click feedback because the border and background
        // are turned off.
        logIt.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/idle_log_it_btn_unpressed.png"))); // NOI18N
        logIt.setBorder(null);
        logIt.setBorderPainted(false);
        logIt.setContentAreaFilled(false);
        // Buttons cannot take focus, so focus stays in the note field and its key listener keeps
        // receiving Enter and Escape.
        logIt.setFocusable(false);
        logIt.setPressedIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/idle_log_it_btn_pressed.png"))); // NOI18N
        logIt.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                logItActionPerformed(evt);
            }
        });

        notNow.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/idle_not_now_btn_unpressed.png"))); // NOI18N
        notNow.setBorder(null);
        notNow.setBorderPainted(false);
        notNow.setContentAreaFilled(false);
        notNow.setFocusable(false);
        notNow.setPressedIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/idle_not_now_btn_pressed.png"))); // NOI18N
        notNow.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                notNowActionPerformed(evt);
            }
        });

        dontShow.setText("Don't show this again");
        dontShow.setContentAreaFilled(false);
        dontShow.setFocusable(false);

        display_panel.setBackground(new Color(235, 241, 255));
        display_panel.setPreferredSize(new Dimension(504, 240));

        idle_panel.setPreferredSize(new Dimension(278, 45));

        idle_label.setFont(new Font("tahoma", 1, 14)); // NOI18N
        idle_label.setForeground(new Color(255, 255, 255));
        idle_label.setText("Computer idle since:");
        idle_label.setVerticalTextPosition(SwingConstants.TOP);

        time_idle_label.setFont(new Font("tahoma", 1, 22)); // NOI18N
        time_idle_label.setForeground(new Color(255, 255, 255));
        time_idle_label.setHorizontalAlignment(SwingConstants.RIGHT);
        time_idle_label.setText("3:45 PM");

        // The idle label stretches from 138 pixels while the time label stays fixed at 124, so
        // extra width goes to the label text.
        GroupLayout idle_panelLayout = new GroupLayout(idle_panel);
        idle_panel.setLayout(idle_panelLayout);
        idle_panelLayout.setHorizontalGroup(
            idle_panelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, idle_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(idle_label, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(time_idle_label, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        idle_panelLayout.setVerticalGroup(
            idle_panelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(idle_panelLayout.createSequentialGroup()
                .addGroup(idle_panelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(idle_label, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                    .addComponent(time_idle_label, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        welcome_label.setFont(new Font("tahoma", 0, 18)); // NOI18N
        welcome_label.setText("Welcome back! Do you want to log your away time?");

        duration_panel.setPreferredSize(new Dimension(200, 45));

        time_duration_label.setFont(new Font("tahoma", 1, 22)); // NOI18N
        time_duration_label.setForeground(new Color(255, 255, 255));
        time_duration_label.setHorizontalAlignment(SwingConstants.RIGHT);
        time_duration_label.setText("1h 33m");

        duration_label.setFont(new Font("tahoma", 1, 14)); // NOI18N
        duration_label.setForeground(new Color(255, 255, 255));
        duration_label.setText("Duration:");

        GroupLayout duration_panelLayout = new GroupLayout(duration_panel);
        duration_panel.setLayout(duration_panelLayout);
        duration_panelLayout.setHorizontalGroup(
            duration_panelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(duration_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(duration_label, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(time_duration_label, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                .addContainerGap())
        );
        duration_panelLayout.setVerticalGroup(
            duration_panelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(time_duration_label, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
            .addComponent(duration_label, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
        );

        log_this_label.setFont(new Font("tahoma", 0, 18)); // NOI18N
        log_this_label.setText("Log this time as:");

        phoneCall.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/phone_call_btn_unpressed.png"))); // NOI18N
        phoneCall.setBorder(null);
        phoneCall.setBorderPainted(false);
        phoneCall.setContentAreaFilled(false);
        phoneCall.setFocusable(false);
        phoneCall.setPressedIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/phone_call_btn_pressed.png"))); // NOI18N
        phoneCall.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                phoneCallActionPerformed(evt);
            }
        });

        meeting.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/meeting_btn_unpressed.png"))); // NOI18N
        meeting.setBorder(null);
        meeting.setBorderPainted(false);
        meeting.setContentAreaFilled(false);
        meeting.setFocusable(false);
        meeting.setPressedIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/meeting_btn_pressed.png"))); // NOI18N
        meeting.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                meetingActionPerformed(evt);
            }
        });

        lunch.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/lunch_btn_unpressed.png"))); // NOI18N
        lunch.setBorder(null);
        lunch.setBorderPainted(false);
        lunch.setContentAreaFilled(false);
        lunch.setFocusable(false);
        lunch.setPressedIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/lunch_btn_pressed.png"))); // NOI18N
        lunch.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                lunchActionPerformed(evt);
            }
        });

        // Grey placeholder text; the same exact string is compared in keyPressed, noteMousePressed
        // and logItActionPerformed, so all four places must change together.
        note.setForeground(new Color(153, 153, 153));
        note.setText("Or enter a custom description");
        note.setMargin(new Insets(2, 8, 2, 2));
        // Clicking the field clears the placeholder in the same way a key press does.
        note.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                noteMousePressed(evt);
            }
        });

        clientsProjects.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        clientsProjects.setMaximumSize(new Dimension(96, 27));
        // The combo placed in the layout is built here on model, so its entries are Item objects,
        // which getSelectedCategory and ItemRenderer cast to.
        clientsProjects = new JComboBox(model);
        
        // Shows each Item by its description instead of the object's toString.
        clientsProjects.setRenderer(new ItemRenderer());

        move_to_project_label.setFont(new Font("tahoma", 0, 18)); // NOI18N
        move_to_project_label.setText("Move to Project");

        // Rows from top to bottom: welcome text, the idle and duration boxes with the "Log this
        // time as" label, the three preset buttons, the note field, and the project row.
        GroupLayout display_panelLayout = new GroupLayout(display_panel);
        display_panel.setLayout(display_panelLayout);
        display_panelLayout.setHorizontalGroup(
            display_panelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, display_panelLayout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(display_panelLayout.createParallelGroup(Alignment.TRAILING, false)
                    .addGroup(Alignment.LEADING, display_panelLayout.createSequentialGroup()
                        .addComponent(idle_panel, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(duration_panel, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
                    .addComponent(log_this_label, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                    .addComponent(note, Alignment.LEADING)
                    .addGroup(Alignment.LEADING, display_panelLayout.createSequentialGroup()
                        .addComponent(phoneCall, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(meeting, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(lunch, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE))
                    .addComponent(welcome_label, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 446, GroupLayout.PREFERRED_SIZE)
                    .addGroup(Alignment.LEADING, display_panelLayout.createSequentialGroup()
                        .addComponent(move_to_project_label, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(clientsProjects, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        display_panelLayout.setVerticalGroup(
            display_panelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(display_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(welcome_label, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(display_panelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(display_panelLayout.createSequentialGroup()
                        .addComponent(idle_panel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(log_this_label, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addComponent(duration_panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(display_panelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(phoneCall, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lunch, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(meeting, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(note, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(display_panelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(clientsProjects, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(move_to_project_label, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer layout places the display panel above a row holding the checkbox at the left
        // and the two 127-pixel buttons at the right.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(display_panel, GroupLayout.PREFERRED_SIZE, 529, GroupLayout.PREFERRED_SIZE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(dontShow)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(logIt, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(notNow, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(19, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(display_panel, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(dontShow, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(notNow, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(logIt, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    /**
     * Presets use Utils.ANNOTATIONS index 0, 1 and 2 for call, meeting and lunch. Once replaced,
     * the placeholder text is gone, so "Log It" stores the preset instead of "empty_description".
     */
    private void phoneCallActionPerformed(ActionEvent evt) {
        note.setText(com.renrarex.upload.Utils.ANNOTATIONS[0]);
        note.setForeground(new Color(0, 0, 0));
    }

    private void meetingActionPerformed(ActionEvent evt) {
        note.setText(com.renrarex.upload.Utils.ANNOTATIONS[1]);
        note.setForeground(new Color(0, 0, 0));
    }

    private void lunchActionPerformed(ActionEvent evt) {
        note.setText(com.renrarex.upload.Utils.ANNOTATIONS[2]);
        note.setForeground(new Color(0, 0, 0));
    }

    /**
     * With the checkbox ticked, remindlogidle is set to "false" and written to the config file
     * first. When not editing, the interval is stored with an empty note through
     * updateIdleInfo(start, end, "", false). The popup is then disposed and its thread marked done
     * and stopped.
     */
    private void notNowActionPerformed(ActionEvent evt) {
    
        if (dontShow.isSelected()) {
            Renrarex.configMap.put("remindlogidle", "false");
            HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
        }
        if (!edit) {
            RenrarexSummary.idleTable.updateIdleInfo(node.start, node.end, "", false);
        } 

        Tracking.idlePopup.dispose();
        Tracking.idlePopupThread.setAllDone();
        Tracking.idlePopupThread.stop();
    }

    /**
     * Returns the selected project id as text, for example "12" for Item(12, "Design review"). It
     * returns "" when nothing is selected or the blank first entry is chosen.
     */
    protected String getSelectedCategory() {
        Item item = (Item)clientsProjects.getSelectedItem(); 
        String category;

        if (item == null || item.getDescription().isEmpty()) {
            category = "";
        } else {
            category = item.getId()+"";
        }
        return category;
    }

    /**
     * The note text is saved into the node, with tabs turned into spaces (so "a\tb" becomes "a
     * b"), along with the project id from getSelectedCategory. The node is stored, the summary
     * refreshed, and the popup closed. Any exception is written through Tracking.updateLogFile and
     * the popup stays open.
     */
    private void logItActionPerformed(ActionEvent evt) {
        try{
		// An untouched placeholder or an empty field is stored as "empty_description", and this
		// also changes the text shown in the field.
		if (note.getText().equals("Or enter a custom description") || note.getText().equals(""))
                    note.setText("empty_description");

            if (dontShow.isSelected()) {
                Renrarex.configMap.put("remindlogidle", "false");
                HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
            }
            node.note = note.getText().replaceAll("\t", " ");
            node.category = getSelectedCategory();
    
            // The summary is refreshed only after the node is stored, so it includes this entry.
            RenrarexSummary.idleTable.updateIdleInfo(node);

            Tracking.updateSummary();
            Tracking.idlePopup.dispose();
            Tracking.idlePopupThread.setAllDone();
            Tracking.idlePopupThread.stop();
        } catch (Exception e) {
            Tracking.updateLogFile("logItActionPerformed", e);
        }
    }

    private void noteMousePressed(MouseEvent evt) {
        if (note.getText().equals("Or enter a custom description")) {
            note.setText("");
            note.setForeground(new Color(0, 0, 0));
        }
    }

    /**
     * Calls the base renderer first so the selection colors are applied, then replaces the text
     * with the Item description. Index -1 is the cell drawn inside the closed combo box and gets
     * the same description; a null value keeps the base renderer's text.
     */
    class ItemRenderer extends BasicComboBoxRenderer {

        @Override
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);

            if (value != null) {
                Item item = (Item) value;
                setText(item.getDescription());
            }

            if (index == -1 && value != null) {
                Item item = (Item) value;
                setText("" + item.getDescription());
            }

            return this;
        }
    }

    // Variables declaration        
    private JButton logIt;
    private JButton notNow;
    private JCheckBox dontShow;
    private JPanel display_panel;
    private JPanel idle_panel;
    private JLabel idle_label;
    /**
     * Public so code outside this panel can set the idle start time after construction.
     */
    public JLabel time_idle_label;
    private JLabel welcome_label;
    private JPanel duration_panel;
    /**
     * Public for the same reason, holding the idle duration text.
     */
    public JLabel time_duration_label;
    private JLabel duration_label;
    private JLabel log_this_label;
    private JButton phoneCall;
    private JButton meeting;
    private JButton lunch;
    /**
     * Shared note field; its text becomes node.note when "Log It" is pressed.
     */
    private JTextField note;
    private JComboBox clientsProjects;
    private JLabel move_to_project_label;

    // End of variables declaration   
}
