/*
 * Shows a window that collects a commit message, a branch name, a new version and a new release
 * date, next to the old version and date held in Build's static fields. The new-version and
 * new-date fields start as copies of the old values. Ok passes the four texts to Build.doBuild on
 * the event thread, so the window does not respond until the build returns, and then disposes it;
 * Cancel only disposes. Clicking the commit-message label opens a fixed web page in the default
 * browser.
 */
package build;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class ReleaseNotes extends JFrame {

    /**
     * The Build whose doBuild the Ok button calls; it is set before initComponents and never
     * replaced.
     */
    Build build;
    private JTextField commitMessage;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField newBranchName;
    /**
     * Editable by the user and pre-filled from Build.oldReleaseDate; jButton2ActionPerformed reads
     * it as the new date.
     */
    protected JTextField new_release_date;
    /**
     * Editable by the user and pre-filled from Build.oldVersion; jButton2ActionPerformed reads it
     * as the new version.
     */
    protected JTextField new_version;
    /**
     * Display only; these labels show the values read from the updater script.
     */
    protected JLabel old_release_date;
    protected JLabel old_version;

    /**
     * Creates new form ReleaseNotes
     */
    public ReleaseNotes(Build build) {
        // build is stored first; the listeners created in initComponents use it only when clicked.
        this.build = build;
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jButton2 = new JButton();
        jButton1 = new JButton();
        newBranchName = new JTextField();
        commitMessage = new JTextField();
        jLabel2 = new JLabel();
        old_version = new JLabel();
        jLabel4 = new JLabel();
        old_release_date = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        new_version = new JTextField();
        new_release_date = new JTextField();

        // Closing through the title bar ends the whole program, while Ok and Cancel only dispose
        // this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jLabel1.setText("New Branch Name");

        // Styled like a link because clicking it opens a web page.
        jLabel3.setForeground(new java.awt.Color(51, 102, 255));
        jLabel3.setText("<html><B>Commit Message</B></html>");
        jLabel3.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }
        });

        jButton2.setText("Ok");
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton1.setText("Cancel");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Default text, so pressing Ok without editing commits with this message.
        commitMessage.setText("Make sure the upload url is correct");

        jLabel2.setText("Old Version");

        // Read from the statics, so the Build constructor must set them before this window is
        // created.
        old_version.setText(Build.oldVersion);

        jLabel4.setText("Old Release Date");

        old_release_date.setText(Build.oldReleaseDate);

        jLabel5.setText("New Version");

        jLabel6.setText("New Release Date");

        // Pre-filled with the old values so only the changed part needs typing; an unchanged field
        // makes doBuild replace the old text with itself.
        new_version.setText(Build.oldVersion);

        new_release_date.setText(Build.oldReleaseDate);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: each label sits in a column beside its value, and the two buttons sit
        // side by side under the two text fields.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(newBranchName, GroupLayout.Alignment.LEADING).addComponent(commitMessage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jButton2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton1))).addGroup(layout.createSequentialGroup().addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE).addGap(140, 140, 140))).addContainerGap()).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(93, 93, 93)).addGroup(layout.createSequentialGroup().addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE).addGap(30, 30, 30))).addGap(28, 28, 28).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(new_release_date).addComponent(new_version, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))).addGroup(layout.createSequentialGroup().addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 142, Short.MAX_VALUE).addComponent(old_version, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE).addGap(74, 74, 74).addComponent(old_release_date, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))).addGap(53, 53, 53)))));
        // Vertical order from the top: old version, old date, new version and date, commit label
        // and field, branch label and field, then the row with Ok and Cancel.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(19, 19, 19).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(old_version)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel4).addComponent(old_release_date)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel5).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel6).addGap(33, 33, 33).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(new_version, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(new_release_date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(commitMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(newBranchName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButton2).addComponent(jButton1)).addContainerGap(23, Short.MAX_VALUE)));

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Runs the whole build synchronously on the event thread; any exception is printed, and the
     * window is disposed whether or not the build succeeded.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            build.doBuild(commitMessage.getText(), newBranchName.getText(), new_version.getText(), new_release_date.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispose();
    }

    /**
     * Opens the fixed page in the default browser; any error from browse is printed.
     */
    private void jLabel3MouseClicked(java.awt.event.MouseEvent evt) {
        Desktop desktop = Desktop.getDesktop();
        try {
            desktop.browse(new URI("https://spreadsheets.google.com/a/company.example/ccc?key=YOUR_SPREADSHEET_KEY&hl=en"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
