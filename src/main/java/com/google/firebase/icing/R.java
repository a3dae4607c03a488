package com.google.firebase.icing;

/**
 * Resource ids of the icing library.
 */
public final class R {

    private R() {
    }

    /**
     * Ids of the attributes declared in XML.
     */
    public static final class attr {
        public static final int allowShortcuts = 2130968618;
        public static final int contentProviderUri = 2130968863;
        public static final int corpusId = 2130968879;
        public static final int corpusVersion = 2130968880;
        public static final int defaultIntentAction = 2130968906;
        public static final int defaultIntentActivity = 2130968907;
        public static final int defaultIntentData = 2130968908;
        public static final int documentMaxAgeSecs = 2130968922;
        public static final int featureType = 2130969002;
        public static final int indexPrefixes = 2130969086;
        public static final int inputEnabled = 2130969093;
        public static final int noIndex = 2130969376;
        public static final int paramName = 2130969400;
        public static final int paramValue = 2130969401;
        public static final int perAccountTemplate = 2130969411;
        public static final int schemaOrgProperty = 2130969485;
        public static final int schemaOrgType = 2130969486;
        public static final int searchEnabled = 2130969491;
        public static final int searchLabel = 2130969494;
        public static final int sectionContent = 2130969496;
        public static final int sectionFormat = 2130969497;
        public static final int sectionId = 2130969498;
        public static final int sectionType = 2130969499;
        public static final int sectionWeight = 2130969500;
        public static final int semanticallySearchable = 2130969507;
        public static final int settingsDescription = 2130969508;
        public static final int sourceClass = 2130969534;
        public static final int subsectionSeparator = 2130969567;
        public static final int toAddressesSection = 2130969676;
        public static final int trimmable = 2130969705;
        public static final int userInputSection = 2130969730;
        public static final int userInputTag = 2130969731;
        public static final int userInputValue = 2130969732;

        private attr() {
        }
    }

    /**
     * Ids declared in XML.
     */
    public static final class id {
        public static final int contact = 2131296568;
        public static final int date = 2131296601;
        public static final int demote_common_words = 2131296614;
        public static final int demote_rfc822_hostnames = 2131296615;
        public static final int email = 2131296680;
        public static final int html = 2131296788;
        public static final int icon_uri = 2131296793;
        public static final int index_entity_types = 2131296825;
        public static final int instant_message = 2131296830;
        public static final int intent_action = 2131296831;
        public static final int intent_activity = 2131296832;
        public static final int intent_data = 2131296833;
        public static final int intent_data_id = 2131296834;
        public static final int intent_extra_data = 2131296835;
        public static final int large_icon_uri = 2131296895;
        public static final int match_global_nicknames = 2131296945;
        public static final int omnibox_title_section = 2131297054;
        public static final int omnibox_url_section = 2131297055;
        public static final int plain = 2131297127;
        public static final int rfc822 = 2131297204;
        public static final int text1 = 2131297368;
        public static final int text2 = 2131297369;
        public static final int thing_proto = 2131297402;
        public static final int url = 2131297505;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] Corpus = {
                R.attr.contentProviderUri, R.attr.corpusId, R.attr.corpusVersion,
                R.attr.documentMaxAgeSecs, R.attr.perAccountTemplate, R.attr.schemaOrgType,
                R.attr.semanticallySearchable, R.attr.trimmable
        };
        public static final int Corpus_contentProviderUri = 0;
        public static final int Corpus_corpusId = 1;
        public static final int Corpus_corpusVersion = 2;
        public static final int Corpus_documentMaxAgeSecs = 3;
        public static final int Corpus_perAccountTemplate = 4;
        public static final int Corpus_schemaOrgType = 5;
        public static final int Corpus_semanticallySearchable = 6;
        public static final int Corpus_trimmable = 7;
        public static final int[] FeatureParam = {
                R.attr.paramName, R.attr.paramValue
        };
        public static final int FeatureParam_paramName = 0;
        public static final int FeatureParam_paramValue = 1;
        public static final int[] GlobalSearch = {
                R.attr.defaultIntentAction, R.attr.defaultIntentActivity, R.attr.defaultIntentData,
                R.attr.searchEnabled, R.attr.searchLabel, R.attr.settingsDescription
        };
        public static final int GlobalSearch_defaultIntentAction = 0;
        public static final int GlobalSearch_defaultIntentActivity = 1;
        public static final int GlobalSearch_defaultIntentData = 2;
        public static final int GlobalSearch_searchEnabled = 3;
        public static final int GlobalSearch_searchLabel = 4;
        public static final int GlobalSearch_settingsDescription = 5;
        public static final int[] GlobalSearchCorpus = {
                R.attr.allowShortcuts
        };
        public static final int GlobalSearchCorpus_allowShortcuts = 0;
        public static final int[] GlobalSearchSection = {
                R.attr.sectionContent, R.attr.sectionType
        };
        public static final int GlobalSearchSection_sectionContent = 0;
        public static final int GlobalSearchSection_sectionType = 1;
        public static final int[] IMECorpus = {
                R.attr.inputEnabled, R.attr.sourceClass, R.attr.toAddressesSection,
                R.attr.userInputSection, R.attr.userInputTag, R.attr.userInputValue
        };
        public static final int IMECorpus_inputEnabled = 0;
        public static final int IMECorpus_sourceClass = 1;
        public static final int IMECorpus_toAddressesSection = 2;
        public static final int IMECorpus_userInputSection = 3;
        public static final int IMECorpus_userInputTag = 4;
        public static final int IMECorpus_userInputValue = 5;
        public static final int[] Section = {
                R.attr.indexPrefixes, R.attr.noIndex, R.attr.schemaOrgProperty,
                R.attr.sectionFormat, R.attr.sectionId, R.attr.sectionWeight,
                R.attr.subsectionSeparator
        };
        public static final int Section_indexPrefixes = 0;
        public static final int Section_noIndex = 1;
        public static final int Section_schemaOrgProperty = 2;
        public static final int Section_sectionFormat = 3;
        public static final int Section_sectionId = 4;
        public static final int Section_sectionWeight = 5;
        public static final int Section_subsectionSeparator = 6;
        public static final int[] SectionFeature = {
                R.attr.featureType
        };
        public static final int SectionFeature_featureType = 0;
        public static final int[] AppDataSearch = {};

        private styleable() {
        }
    }
}
