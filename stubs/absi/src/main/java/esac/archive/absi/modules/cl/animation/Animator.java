// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.animation;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A window that plays the given images in array order as a movie, starting again after the last.
 * Each image is read from its URL the first time it is shown. Closing the window disposes it, so
 * its listeners get the closed event.
 */
public class Animator extends JFrame {

    private static final long serialVersionUID = -3181520461297813734L;

    private final URL[] images;

    private final ImageIcon[] frames;

    private final JLabel imageLabel = new JLabel("", SwingConstants.CENTER);

    private final JLabel frameLabel = new JLabel(" ", SwingConstants.CENTER);

    private final Timer timer;

    private int current = -1;

    /**
     * @param images the images to play
     * @param delay milliseconds each image is shown
     */
    public Animator(URL[] images, int delay) {
        this.images = images;
        this.frames = new ImageIcon[images.length];
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(imageLabel, BorderLayout.CENTER);
        getContentPane().add(frameLabel, BorderLayout.SOUTH);
        showNextFrame();
        pack();
        setLocationRelativeTo(null);
        timer = new Timer(delay, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showNextFrame();
            }
        });
        timer.start();
    }

    private void showNextFrame() {
        if (images.length == 0) return;
        current = (current + 1) % images.length;
        if (frames[current] == null) frames[current] = new ImageIcon(images[current]);
        imageLabel.setIcon(frames[current]);
        frameLabel.setText((current + 1) + " / " + images.length);
    }

    /**
     * Stops the playing before the window goes.
     */
    public void dispose() {
        if (timer != null) timer.stop();
        super.dispose();
    }
}
