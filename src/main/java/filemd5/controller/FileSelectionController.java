package filemd5.controller;

import filemd5.model.ChecksumEnum;

import java.io.File;

/**
 * Callback from the view when the user picks a file. Pass clipboardCompare as null or empty to
 * skip the comparison.
 */
public interface FileSelectionController {

    /** Manejador de archivos seleccionados
     *
     * @param file archivo seleccionado por el usuario
     * @param type tipo de resumen
     * @param clipboardCompare (opcional) contenidos del portapapeles en representacion
     * hexadecimal
     */
    void onFileSelected(File file, ChecksumEnum.Checksum type, String clipboardCompare);
}
