package esac.archive.ssa.common.umlmodel;

import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.interfaces.common.umlmodel.Entity;


/**
 * UML model of the archive: the entities that queries select, filter and sort on, each with the
 * attributes the client uses.
 * <p>
 * How a server maps them onto the transfer objects of
 * <code>esac.archive.ssa.common.model.transferobjects</code>:
 * <ul>
 * <li>An entity's name plus "TO" is its transfer object class (entity "CdsObservation" rows are
 * CdsObservationTO, which is also an ObservationTO). INSTRUMENT, OBSERVINGMODE and SCIENCEOBJECT
 * have no class of their own.</li>
 * <li>An attribute's name is the bean property that holds its value: the field name in
 * lowerCamelCase without underscores (OBSERVATION.PROCESSINGLEVEL is processingLevel,
 * CDSOBSERVATION.OBSERVATION_MODE is observationMode). The NAME of INSTRUMENT, OBSERVINGMODE and
 * SCIENCEOBJECT is a property of the rows that refer to them: instrumentName, observingMode and
 * scienceObject.</li>
 * <li>On a row of another class, an attribute of STUDY, CAMPAIGN or SCIENCESLIT is read through
 * the row's property of that entity's class: ObservationTO study and campaign, StudyTO campaign,
 * CdsObservationTO slit, SumerObservationTO and UvcsObservationTO scienceSlit.</li>
 * </ul>
 */
public class SSAModel {

	private static final SSAModel INSTANCE = new SSAModel();

	public final ObservationEntity OBSERVATION = new ObservationEntity();
	public final NamedEntity OBSERVINGMODE = new NamedEntity("ObservingMode", "observingMode");
	public final NamedEntity INSTRUMENT = new NamedEntity("Instrument", "instrumentName");
	public final NamedEntity SCIENCEOBJECT = new NamedEntity("ScienceObject", "scienceObject");
	public final StudyEntity STUDY = new StudyEntity();
	public final CampaignEntity CAMPAIGN = new CampaignEntity();
	public final ScienceSlitEntity SCIENCESLIT = new ScienceSlitEntity();

	public final CompressedObservationEntity CDSOBSERVATION = new CompressedObservationEntity("CdsObservation");
	public final InstrumentObservationEntity CELIASOBSERVATION = new InstrumentObservationEntity("CeliasObservation");
	public final InstrumentObservationEntity COSTEPOBSERVATION = new InstrumentObservationEntity("CostepObservation");
	public final ModeObservationEntity EITOBSERVATION = new ModeObservationEntity("EitObservation");
	public final InstrumentObservationEntity ERNEOBSERVATION = new InstrumentObservationEntity("ErneObservation");
	public final InstrumentObservationEntity GOLFOBSERVATION = new InstrumentObservationEntity("GolfObservation");
	public final LascoObservationEntity LASCOOBSERVATION = new LascoObservationEntity();
	public final ModeObservationEntity MDIOBSERVATION = new ModeObservationEntity("MdiObservation");
	public final ModeObservationEntity SUMEROBSERVATION = new ModeObservationEntity("SumerObservation");
	public final InstrumentObservationEntity SWANOBSERVATION = new InstrumentObservationEntity("SwanObservation");
	public final ModeObservationEntity UVCSOBSERVATION = new ModeObservationEntity("UvcsObservation");
	public final InstrumentObservationEntity VIRGOOBSERVATION = new InstrumentObservationEntity("VirgoObservation");

	private SSAModel() {}

	public static SSAModel getInstance() {
		return INSTANCE;
	}

	/**
	 * The observations of every instrument.
	 */
	public static class ObservationEntity extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute ID = new Attribute(this, "id");
		public final Attribute FILENAME = new Attribute(this, "fileName");
		public final Attribute PROCESSINGLEVEL = new Attribute(this, "processingLevel");
		public final Attribute OBSERVATIONTYPE = new Attribute(this, "observationType");
		public final Attribute WAVELENGTHRANGE = new Attribute(this, "wavelengthRange");
		public final Attribute BEGINDATE = new Attribute(this, "beginDate");

		ObservationEntity() {
			super("Observation");
		}
	}

	/**
	 * An entity known to the other rows only by its name.
	 */
	public static class NamedEntity extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute NAME;

		NamedEntity(String name, String nameProperty) {
			super(name);
			NAME = new Attribute(this, nameProperty);
		}
	}

	public static class StudyEntity extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute ID = new Attribute(this, "id");
		public final Attribute NAME = new Attribute(this, "name");
		public final Attribute BEGINDATE = new Attribute(this, "beginDate");

		StudyEntity() {
			super("Study");
		}
	}

	public static class CampaignEntity extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute NUMBER = new Attribute(this, "number");
		public final Attribute NAME = new Attribute(this, "name");
		public final Attribute BEGINDATE = new Attribute(this, "beginDate");

		CampaignEntity() {
			super("Campaign");
		}
	}

	public static class ScienceSlitEntity extends Entity {
		private static final long serialVersionUID = 1L;
		public final Attribute SLITID = new Attribute(this, "slitId");

		ScienceSlitEntity() {
			super("ScienceSlit");
		}
	}

	/**
	 * The observations of one instrument, with their instrument-specific columns.
	 */
	public static class InstrumentObservationEntity extends Entity {
		private static final long serialVersionUID = 1L;

		InstrumentObservationEntity(String name) {
			super(name);
		}
	}

	public static class ModeObservationEntity extends InstrumentObservationEntity {
		private static final long serialVersionUID = 1L;
		public final Attribute OBSERVATION_MODE = new Attribute(this, "observationMode");
		public final Attribute OBSERVATION_NAME = new Attribute(this, "observationName");

		ModeObservationEntity(String name) {
			super(name);
		}
	}

	public static class CompressedObservationEntity extends ModeObservationEntity {
		private static final long serialVersionUID = 1L;
		public final Attribute COMPRESSION = new Attribute(this, "compression");

		CompressedObservationEntity(String name) {
			super(name);
		}
	}

	public static class LascoObservationEntity extends CompressedObservationEntity {
		private static final long serialVersionUID = 1L;
		public final Attribute FILTER = new Attribute(this, "filter");
		public final Attribute POLARIZER = new Attribute(this, "polarizer");

		LascoObservationEntity() {
			super("LascoObservation");
		}
	}
}
