// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.common.transferobjects.controls;

/**
 * Creates the transfer objects of the archive's control model.
 */
public class ModelTOFactory {

    private static final ModelTOFactory INSTANCE = new ModelTOFactory();

    private ModelTOFactory() {
    }

    public static ModelTOFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return a new user with every field null
     */
    public UserTO createUserTO() {
        return new UserTO();
    }
}
