// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * View holding a form bound to a model. The model and its validator are set before the
 * component is built, the components are annotated after it, and every change of the model is
 * validated and shown with updateValidationDisplay.
 */
public abstract class AbstractValidatedView extends AbstractView {

    private static final long serialVersionUID = -1570337460283457549L;

    private final Model model;

    private final ViewValidator validator;

    private final PresentationModel presentationModel;

    public AbstractValidatedView(AbstractUIArchive mainObject, String title, Model model,
            ViewValidator validator) {
        super(mainObject, title, false);
        this.model = model;
        this.validator = validator;
        this.presentationModel = new PresentationModel(model);
        build();
        initComponentAnnotations();
        model.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateValidationDisplay(validateModel());
            }
        });
    }

    protected ValidationResult validateModel() {
        return validator.validate(model);
    }

    /**
     * @return the value model bound to the property of the model
     */
    public ValueModel getAttributeValue(String property) {
        return presentationModel.getModel(property);
    }

    /**
     * @return the value of the property as text, null if it has none
     */
    public String getStringAttributeValue(String property) {
        Object value = getAttributeValue(property).getValue();
        return value == null ? null : value.toString();
    }

    public Model getModel() {
        return model;
    }

    public AbstractModel getCastedModel() {
        return (AbstractModel) model;
    }

    /**
     * @return the model once it validates
     * @throws ValidationException with the first validation message when it does not
     */
    public Object getPopulatedObject() throws ValidationException {
        ValidationResult result = validateModel();
        if (result.hasErrors()) {
            throw new ValidationException(result.getErrors().get(0).formattedText());
        }
        return model;
    }

    /**
     * Marks the components (mandatory flags, message keys); called after initViewComponent().
     */
    public abstract void initComponentAnnotations();

    /**
     * Shows the result of validating the model after a change.
     */
    public abstract void updateValidationDisplay(ValidationResult result);
}
