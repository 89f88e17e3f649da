/*
 * Stand-in for the validation API that the code imports in a form no registry serves:
 * a small working replacement with only the members the project calls.
 */
package org.netbeans.validation.api.builtin;

import java.io.File;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

/**
 * Ready-made checks of text fields.
 */
public enum Validators implements Validator<String> {

    REQUIRE_NON_EMPTY_STRING {
        @Override
        public boolean validate(Problems problems, String compName, String model) {
            return check(problems, model != null && model.trim().length() > 0, compName + " must not be empty");
        }
    },
    FILE_MUST_BE_FILE {
        @Override
        public boolean validate(Problems problems, String compName, String model) {
            return check(problems, model != null && new File(model).isFile(), "'" + model + "' is not a file");
        }
    },
    FILE_MUST_NOT_EXIST {
        @Override
        public boolean validate(Problems problems, String compName, String model) {
            return check(problems, model == null || !new File(model).exists(), "'" + model + "' already exists");
        }
    },
    FILE_MUST_BE_DIRECTORY {
        @Override
        public boolean validate(Problems problems, String compName, String model) {
            return check(problems, model != null && new File(model).isDirectory(), "'" + model + "' is not a directory");
        }
    };

    private static boolean check(Problems problems, boolean ok, String message) {
        if (!ok) {
            problems.add(message);
        }
        return ok;
    }
}
