// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.ssa.cl.ui.helper.ProxyListener;
import esac.archive.ssa.cl.ui.model.ButtonTreeNode;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tool bar built from an XML descriptor: a root element whose child elements are, in order,
 * {@code <button name= text= tooltip= icon= method= actionCommand= enabled=/>} and
 * {@code <separator/>}. Each button calls the tool bar's public method(ActionEvent) named by
 * "method"; its icon is a file of getPathImages().
 */
public abstract class AbstractToolBar extends JToolBar {

    private static final long serialVersionUID = -7406009402617113413L;

    private final AbstractUIArchive mainObject;

    /** Root node; its children are the buttons in descriptor order. */
    private final ButtonTreeNode buttons = new ButtonTreeNode((JButton) null);

    public AbstractToolBar(AbstractUIArchive mainObject) throws Exception {
        this.mainObject = mainObject;
        setFloatable(false);
        NodeList nodes = loadToolBarDescriptor().getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if ("separator".equals(node.getNodeName())) {
                addSeparator();
            } else if ("button".equals(node.getNodeName())) {
                JButton button = createButton((Element) node);
                add(button);
                new ButtonTreeNode(buttons, button);
            }
        }
        JButton helpButton = createToolbarHelpButton();
        if (helpButton != null) {
            add(helpButton);
        }
    }

    private JButton createButton(Element element) {
        JButton button = new JButton(element.getAttribute("text"));
        URL icon = getClass().getResource(getPathImages() + element.getAttribute("icon"));
        if (icon != null) {
            button.setIcon(new ImageIcon(icon));
        }
        button.setName(element.getAttribute("name"));
        button.setToolTipText(element.getAttribute("tooltip"));
        button.setActionCommand(element.getAttribute("actionCommand"));
        button.setEnabled(!"false".equals(element.getAttribute("enabled")));
        button.addActionListener((ActionListener) ProxyListener.makeProxy(this,
            element.getAttribute("method"), ActionListener.class, new Object[0]));
        return button;
    }

    /** @return the parsed tool bar descriptor */
    public abstract Document loadToolBarDescriptor() throws Exception;

    /** @return the class-path folder of the button icons, ending with "/" */
    public abstract String getPathImages();

    /** @return the help button added after the others, or null for none */
    public abstract JButton createToolbarHelpButton();

    /** Attaches the buttons that follow the shown tabs to the subject. */
    public abstract void setButtonsAsObservers(TabObservable subject);

    /** Attaches the results button to the subject for the result view named viewName. */
    public abstract void setResultButtonAsObserver(TabObservable subject, String viewName);

    public ButtonTreeNode getButtons() {
        return buttons;
    }

    public AbstractUIArchive getMainObject() {
        return mainObject;
    }

    /**
     * Enables or disables the button of the given name.
     */
    public void setEnableButton(boolean enabled, String buttonName) {
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            if (buttonName.equals(components[i].getName())) {
                components[i].setEnabled(enabled);
            }
        }
    }
}
